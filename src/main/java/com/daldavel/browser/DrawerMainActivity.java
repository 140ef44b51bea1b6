package com.daldavel.browser;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.teldelio.Common.Common;
import com.daldavel.browser.view.SearchView;

/**
 * Start screen. The search field and the new-tab button both open MainActivity, and back and
 * forward start disabled.
 */
public class DrawerMainActivity extends AppCompatActivity {
    SearchView searchView;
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
        // TYPE_NULL means no text is typed here; a tap is handled by the click listener instead.
        searchView.setInputType(InputType.TYPE_NULL);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browse();
            }
        });

        findViewById(R.id.action_home_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        // Also joins the shared "News" topic, so pushes sent to either topic arrive.
        FirebaseMessaging.getInstance().subscribeToTopic("News");
    }

    public void browse() {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void startAnimatedActivity(Intent i, View adapterView) {
        // The transition name from R.string.main_transition must match the shared element's name
        // in the opened screen.
        final ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, adapterView, getString(R.string.main_transition));
        ActivityCompat.startActivity(this, i, activityOptions.toBundle());
    }

    /**
     * The (View) signature fits an android:onClick handler. Sets Common.CURRENT_URL and also
     * passes the same address as the "searchWeb" extra.
     */
    public void browseUrl(View view) {
        Common.CURRENT_URL = "https://www.studio.example";
        startActivity(new Intent(DrawerMainActivity.this, MainActivity.class).putExtra("searchWeb", "https://www.studio.example"));
    }


}
