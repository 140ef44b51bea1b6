/*
 * Hosts the start screen: onCreate wires the bar's buttons, fills the bottom pager with
 * BottomViewPagerAdapter and subscribes the device to two messaging topics. browse opens
 * MainActivity with no extras, while browseUrl also stores a fixed address in the shared
 * Common.CURRENT_URL and passes it as the searchWeb extra. sendAutoNotification is static and uses
 * none of the activity's state; it keeps its last-sent date in the Paper store, so calls after the
 * first on the same day post nothing.
 */
package com.daldavel.browser;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.teldelio.BottomDialogActivity;
import com.teldelio.BottomViewPagerAdapter;
import com.teldelio.Common.Common;
import com.daldavel.browser.view.SearchView;
import com.teldelio.HomeFragment;
import com.teldelio.Model.Item;
import com.teldelio.Model.RSSObject;
import com.teldelio.NewsWebView;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Start screen. The search field and the new-tab button both open MainActivity, and back and
 * forward start disabled. Below the bar is the start page; the home button shows the home page
 * over it and the menu button opens the menu sheet.
 */
public class DrawerMainActivity extends AppCompatActivity {
    SearchView searchView;
    /**
     * blankView is the shared element the menu sheet opens from, passed to startAnimatedActivity
     * below.
     */
    private View actionBack, actionForward, blankView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_main_old);


        actionBack = findViewById(R.id.action_back_new);
        actionForward = findViewById(R.id.action_forward_new);
        blankView = findViewById(R.id.blankView);
        actionBack.setEnabled(false);
        actionForward.setEnabled(false);

        searchView = findViewById(R.id.search);
        // TYPE_NULL keeps the field from taking typed text, so a tap acts as a button and goes to
        // browse instead of editing here.
        searchView.setInputType(InputType.TYPE_NULL);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse();
            }
        });

        ViewPager viewPager = findViewById(R.id.bottomViewPager);
        viewPager.setAdapter(new BottomViewPagerAdapter(getSupportFragmentManager()));

        findViewById(R.id.action_home_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps a fresh HomeFragment into fragment_container; the transaction is
                // not added to the back stack, so Back does not undo it.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
            }
        });
        findViewById(R.id.action_menu_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnimatedActivity(new Intent(DrawerMainActivity.this, BottomDialogActivity.class), blankView);
            }
        });
        findViewById(R.id.new_tab_button_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse();
            }
        });

// Subscribe for notification
        FirebaseMessaging.getInstance().subscribeToTopic(getApplicationContext().getPackageName());
        // Runs on each onCreate, with the package name as one topic and the fixed News as the
        // other.
        FirebaseMessaging.getInstance().subscribeToTopic("News");
    }

    public void browse() {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void startAnimatedActivity(Intent i, View adapterView) {
        // The view passed in and the started activity's view that carries the same main_transition
        // name are animated between as a shared element.
        final ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, adapterView, getString(R.string.main_transition));
        ActivityCompat.startActivity(this, i, activityOptions.toBundle());
    }

    /**
     * Takes a View so a layout can bind it as a click handler; the view itself is not read.
     */
    public void browseUrl(View view) {
        Common.CURRENT_URL = "https://www.studio.example";
        startActivity(new Intent(DrawerMainActivity.this, MainActivity.class).putExtra("searchWeb", "https://www.studio.example"));
    }

    /**
     * Posts one item of rss as a notification (a tap opens it in NewsWebView) when status is on,
     * the scheduled hour has come and today is not the date last sent. The date sent is kept under
     * key, so each key sends once a day; until then sentDate stands for it.
     */
    public static void sendAutoNotification(Boolean status, String sentDate, int scheduledHour, RSSObject rss, Context context, String key) {
        if (context == null || rss == null || rss.getItems() == null || rss.getItems().isEmpty()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        // A fixed pattern and English locale keep the stored string the same whatever the device
        // locale, so the comparison below holds.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now.getTime());
        // Paper returns sentDate when key has never been written. With scheduledHour 9, a call at
        // 08:59 sees hour 8 and returns; from 09:00 the hour check passes for the rest of the day.
        if (!status || today.equals(Paper.book().read(key, sentDate)) || now.get(Calendar.HOUR_OF_DAY) < scheduledHour) {
            return;
        }
        Item item = rss.getItems().get(0);
        String channelId = context.getString(R.string.auto_notification_channel_id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one with an id that already exists makes no
        // second channel, so doing it on each call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.auto_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, NewsWebView.class).putExtra("url", item.getLink()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // key.hashCode() serves as both request code and notification id, so each key keeps its
        // own tap intent and a new post replaces that key's old notification; FLAG_UPDATE_CURRENT
        // puts the newest link into the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(key.hashCode(), new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(item.getTitle())
                .setContentText(rss.getFeed().getTitle())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        // The date is stored only after notify, so a call that throws earlier leaves the day
        // unsent and a later call tries again.
        Paper.book().write(key, today);
    }
}
