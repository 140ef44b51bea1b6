/*
 * Routes all of the JVM's http and https traffic to a local feed server, and gives tests helpers
 * to open screens, pump the main looper and read or write Firebase data. routeWebToFeedServer runs
 * before every test but installs its routing only once per JVM. waitFor is the shared way to let
 * Firebase and network callbacks land on the main looper. open records every screen so that
 * forgetApp can destroy it before it wipes storage, Firebase and the app's static fields.
 */
package com.teldelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.view.View;
import android.widget.TextView;

import com.daldavel.browser.DrawerMainActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.rss2json.Rss2JsonServer;
import com.teldelio.Common.Common;
import com.teldelio.Model.NewsTab;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What every test and the start command share: the app reaches the web only through the rss2json
 * and feed-site stand-in, and each test starts from empty storage and a new Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void routeWeb() throws Exception {
        // Runs before every test; after the first call it returns at once.
        routeWebToFeedServer();
    }

    /**
     * Starts the stand-in once per JVM and sends every http and https request of the JVM to it,
     * so the app's own addresses are served by it and nothing reaches the real hosts.
     */
    public static synchronized void routeWebToFeedServer() throws Exception {
        // The system property marks that routing is in place. URL.setURLStreamHandlerFactory may
        // be called only once per JVM and throws an Error on a second call, so this check must
        // come first.
        if (System.getProperty("feedServer.port") != null) {
            return;
        }
        int port = new Rss2JsonServer("feeds").getPort();
        // This is the JDK's own http handler. It is passed explicitly below so the rewritten URL
        // opens a plain connection instead of going back through this factory and looping.
        URLStreamHandler direct = (URLStreamHandler) Class.forName("sun.net.www.protocol.http.Handler")
                .getDeclaredConstructor().newInstance();
        // Other protocols get null, which leaves the JVM's default handler for them.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null
                : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        String path = "/" + url.getProtocol() + "/" + url.getAuthority() + url.getFile();
                        return new URL("http", "127.0.0.1", port, path, direct).openConnection();
                    }
                });
        System.setProperty("feedServer.port", String.valueOf(port));
    }

    /**
     * Runs the main looper, a tenth of a second of its clock at a time, until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is fifteen seconds of wall-clock time. The condition is checked before any
        // idling, so one that already holds returns at once.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round advances the looper's clock by 100 ms, then sleeps 10 ms of real time so
            // background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * The app's next start, after the language screen (and the tab settings screen, where tabs are
     * given) stored these choices.
     */
    public static void startAgain(String language, NewsTab... tabs) {
        Paper.book().write(Common.PAPER_CURRENT_NEWS_LANGUAGE, language);
        // Without tabs, any tab setting already stored stays in place for the next start.
        if (tabs.length > 0) {
            Paper.book().write(Common.PAPER_NEW_TAB_SETTING, new ArrayList<>(Arrays.asList(tabs)));
        }
        startAgain();
    }

    /** The app's next start: what init does in a new process, where this list starts empty. */
    public static void startAgain() {
        // init sees an empty list, as it would in a fresh process, and fills it again.
        AnalyticsApplication.savedNewsTabsArrayList = new ArrayList<>();
        AnalyticsApplication.init(RuntimeEnvironment.getApplication());
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen; it is closed when the test ends. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The controller is recorded before setup, so forgetApp destroys the screen even if setup
        // throws.
        opened.add(controller);
        // setup runs the screen through create, start and resume, so its views exist on return.
        return controller.setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    public static DrawerMainActivity openStartScreen() {
        return open(DrawerMainActivity.class);
    }

    /** The start page's pager of news tabs. */
    public static ViewPager newsTabs(DrawerMainActivity startScreen) {
        // The first NewsFragment attached to the start screen's fragment manager is taken.
        for (Fragment fragment : startScreen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment) {
                return fragment.requireView().findViewById(R.id.viewpager);
            }
        }
        throw new AssertionError("the start page is not shown");
    }

    /** Shows the news tab at position and returns its fragment. */
    public static Fragment showTab(ViewPager newsTabs, int position) {
        newsTabs.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment the pager already holds for that position, so this
        // is the shown tab, not a new one.
        return (Fragment) newsTabs.getAdapter().instantiateItem(newsTabs, position);
    }

    /** Database data: keys and values in turn. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Pairs are read two at a time: an odd count throws on the last key, a non-String key
        // throws ClassCastException, and a repeated key keeps the later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A whole AdUnits block: every key the app reads without checking that it exists. */
    public static Map<String, Object> adUnits(int detailsFrequency) {
        // Every value is fixed except Transition_Frequency_Details, which comes from the argument.
        return map("Ads_Status", "on", "Ads_Pref", "admob", "AdPref_Feed_Click", "admob",
                "AdPref_Feed_Banner", "admob", "AdPref_Exit_Backpress", "admob", "AdPref_Webview_Backpress", "admob",
                "AdFormat_Webview", "admob", "ADMOB_APP_ID", "YOUR_ADMOB_APP_ID", "MFeed_Banner_Type", "small",
                "Transition_Frequency_Menu", 2, "Transition_Frequency_Details", detailsFrequency,
                "Backpress_Video_Frequency", 2, "Feed_Banner_Frequency", 4);
    }

    /** The value stored at ref, read as the app reads it. */
    public static <T> T readOnce(DatabaseReference ref, Class<T> type) throws InterruptedException {
        List<T> read = new ArrayList<>();
        // onCancelled adds nothing, so a cancelled read ends in waitFor's timeout.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Firebase delivers the value on the main looper, so the looper has to be pumped for the
        // listener to run.
        waitFor("the value at " + ref.getKey(), () -> !read.isEmpty());
        return read.get(0);
    }

    /** The next screen the app asked to start, or null. */
    public static Intent nextStartedScreen() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view that shows text, the way a tap would. */
    public static void tapText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // When several views match, the first one found gets the click.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows " + text);
        }
        // The idle afterwards runs whatever the click posted.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of a list's rows, each bound as the list would bind it. */
    public static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each row is made and bound in a fresh holder, so rows that were never laid out still
            // count. Rows without txtTitle are skipped, and a missing adapter gives an empty list.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView title = row.itemView.findViewById(R.id.txtTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Ends a test: the stored data and the Firebase apps go, as they would with a new install.
     */
    @After
    public void forgetApp() {
        // Screens left open would go on laying out, and loading into, views of a finished test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        // Paper and Firebase are cleared only after every screen is destroyed, so no live screen
        // reads or writes them meanwhile.
        Paper.book().destroy();
        FirebaseApp.clearInstancesForTest();
        // The next test's app starts as in a new process, where these hold their first values.
        AnalyticsApplication.savedNewsTabsArrayList = new ArrayList<>();
        NewsFragment.previousFeed = "N/A";
        Common.isAdminAccess = false;
        AnalyticsApplication.mInterstitialAd = null;
        AnalyticsApplication.interstitialAd = null;
        AnalyticsApplication.IS_SHOW_ADS = true;
        AnalyticsApplication.ADS_PREF = AnalyticsApplication.ADPREF_FEED_CLICK = "";
        AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY = 2;
        AnalyticsApplication.MAIN_INTERSTITIAL = "N/A";
        AnalyticsApplication.SHARE_DIRECT_LINK = "off";
    }
}
