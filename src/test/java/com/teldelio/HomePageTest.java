/*
 * Robolectric tests of the home page, which the start screen's home button puts into its fragment
 * container. Database values written before the screen opens drive the update banner, the info
 * strip, the banner slider, the election card and up to four feed sections; later writes are
 * expected to reach the page that is showing. The helpers share one path: click home, idle the
 * main looper so the fragment transaction commits, then read the fragment's view. Other tests
 * cover sharing a feed card and keeping an auto-scroll switch across a restart.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.browser.DrawerMainActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.teldelio.Adapter.HorizontalFeedAdapter;
import com.teldelio.Model.RSSObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class HomePageTest extends AppTestBase {

    /** Taps the start screen's home button and returns the home page it shows. */
    private static View tapHome(DrawerMainActivity screen) {
        // The fragment swap is posted to the main looper, so the idle that follows is what makes
        // the new fragment current; without it findFragmentById can return the old fragment or
        // none, and requireView throws.
        screen.findViewById(R.id.action_home_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    /**
     * Each call opens a fresh start screen, so two calls give two separate pages.
     */
    private static View openHomePage() {
        return tapHome(openStartScreen());
    }

    /**
     * Casts the found view to TextView, so an id that names another kind of view fails with
     * ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomePageShowsWhatTheDatabaseSwitchesOn() throws Exception {
        // Every value is written before the screen opens, so the page sees all of them from its
        // first read.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("Splash_Browser/ForceUpdater").setValue(
                map("ForceUpdate", "1.1.0", "ForceUpdateStatus", "on", "UpdateLayoutText", "A new version is out"));
        DatabaseReference dashBoard = database.getReference("Splash_Browser/DashBoard");
        dashBoard.child("Info_Message").setValue(map("Info_Layout_Status", "on", "Info_Text", "Counting starts at 8"));
        // One slide, keyed "a", with the slider switched on; a second slide is added after the
        // page shows.
        dashBoard.child("Banner_Slider").setValue(map("Slider_Switch", true, "Slider_Content",
                map("a", map("image", "https://img.example/s.png", "id", "election_results", "url", ""))));
        dashBoard.child("Layout_Control/ELECTION_RESULT_LAYOUT").setValue(map("ELECTION_RESULT_STATUS", "on",
                "ELECTION_RESULT_TITLE", "State election 2026", "ELECTION_RESULT_DESC", "Live results", "ELECTION_RESULT_KEY", "state2026"));
        dashBoard.child("Layout_Control/HOME_SECTION_LAYOUT").setValue(map(
                "FEED_ONE", map("FEED_STATUS", true, "FEED_TITLE", "World", "FEED_LINK", "http://www.news18.com/rss/world.xml"),
                "FEED_TWO", map("FEED_STATUS", false, "FEED_TITLE", "Sports", "FEED_LINK", "http://www.news18.com/rss/sports.xml"),
                "FEED_THREE", map("FEED_STATUS", true, "FEED_TITLE", "Tech", "FEED_LINK", "http://www.news18.com/rss/tech.xml"),
                "FEED_FOUR", map("FEED_STATUS", false, "FEED_TITLE", "Auto", "FEED_LINK", "http://www.news18.com/rss/auto.xml")));

        DrawerMainActivity screen = openStartScreen();
        // The first page is kept only to be replaced by the second tap.
        tapHome(screen);
        // Home again replaces the page; the replaced one no longer loads what the database changes.
        View page = tapHome(screen);
        assertEquals("A new version is out", text(page, R.id.updateText));
        assertEquals("Counting starts at 8", text(page, R.id.infoText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sliderLayout).getVisibility());
        // Another slide comes: the slider then holds the two, each once.
        dashBoard.child("Banner_Slider/Slider_Content/b").setValue(map("image", "https://img.example/t.png", "id", "web", "url", "https://x.example"));
        shadowOf(Looper.getMainLooper()).idle();
        SliderLayout slider = page.findViewById(R.id.slider);
        // Identity comparison counts two slide views as two even if they compare equal, so a slide
        // built twice shows up as an extra entry.
        Set<BaseSliderView> slides = Collections.newSetFromMap(new IdentityHashMap<>());
        for (int i = 0; i < 6; i++) {
            slides.add(slider.getCurrentSlider());
            slider.moveNextPosition(false);
        }
        assertEquals(2, slides.size());
        assertEquals("State election 2026", text(page, R.id.txtTitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutElectionResult).getVisibility());

        RecyclerView feedOne = page.findViewById(R.id.recyclerViewFeedOne);
        RecyclerView feedThree = page.findViewById(R.id.recyclerViewFeedThree);
        // Feeds load off the main thread, so the test polls until both shown lists hold their two
        // titles.
        waitFor("the shown feeds", () -> titles(feedOne).size() == 2 && titles(feedThree).size() == 2);
        assertEquals("Summit ends with a climate pledge", titles(feedOne).get(0));
        assertEquals("New phone launched with a bigger battery", titles(feedThree).get(0));
        assertEquals("Tech", text(page, R.id.textFeedThree));
        // A switched-off feed hides its section and never gets an adapter, so nothing is fetched
        // for it.
        assertEquals(View.GONE, page.findViewById(R.id.layoutFeedTwo).getVisibility());
        assertNull(((RecyclerView) page.findViewById(R.id.recyclerViewFeedTwo)).getAdapter());

        // A feed moved to where none can be had: the shown page says so.
        dashBoard.child("Layout_Control/HOME_SECTION_LAYOUT/FEED_ONE/FEED_LINK").setValue("http://www.news18.com/rss/gone.xml");
        // The failure reaches the user only as a toast, so the test polls for the latest toast's
        // text.
        waitFor("the failed feed's notice", () -> "Can't retrieve feed at this time".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aHomeFeedCardIsSharedAsALinkOrAsAPicture() {
        // The activity serves as both the adapter's context and the source of a parent view for
        // the card.
        DrawerMainActivity screen = openStartScreen();
        // Shared storage as a device has it: the public picture folder sits in it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // An item with no thumbnail.
        RSSObject feed = new Gson().fromJson("{\"status\":\"ok\",\"feed\":{\"title\":\"Top\"},"
                + "\"items\":[{\"title\":\"Metro line opens in Pune\",\"link\":\"https://www.indiatvnews.com/home-top/story-3\"}]}", RSSObject.class);
        // Builds the adapter over one item with the "square" style and binds it by hand, outside
        // any list.
        HorizontalFeedAdapter adapter = new HorizontalFeedAdapter(feed, screen, "square");
        // View type 0 with the start screen's list as parent; the card is never attached or laid
        // out at this point.
        HorizontalFeedAdapter.FeedViewHolder card = adapter.createViewHolder(screen.findViewById(R.id.recyclerView), 0);
        adapter.bindViewHolder(card, 0);
        View share = card.itemView.findViewById(R.id.btnShareNews);

        // With direct links on, the text is expected to be the title, a newline, then a generated
        // short link.
        AnalyticsApplication.SHARE_DIRECT_LINK = "on";
        share.performClick();
        // Lets posted work finish before the chooser is read; the shared intent sits inside the
        // chooser as EXTRA_INTENT.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = nextStartedScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Metro line opens in Pune\nhttps://teldelio.page.link/"));

        // A card not yet drawn gives no picture: its text is shared alone.
        AnalyticsApplication.SHARE_DIRECT_LINK = "store";
        // This click is read without idling the looper, so the chooser is expected to start at
        // once.
        share.performClick();
        shared = nextStartedScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Metro line opens in Pune\n"));

        // Measuring at exactly 400 px wide with free height, then laying out, gives the card a
        // real size so it can be drawn; after that the share is a JPEG behind a content URI.
        card.itemView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        card.itemView.layout(0, 0, 400, card.itemView.getMeasuredHeight());
        share.performClick();
        shared = nextStartedScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", shared.getType());
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void anAutoScrollSwitchTurnedOffStaysOffAfterARestart() {
        ((Switch) openHomePage().findViewById(R.id.switchFeedOne)).performClick();
        // The app restarts, so the off state must come from stored settings rather than from the
        // old screen.
        startAgain();
        assertFalse(((Switch) openHomePage().findViewById(R.id.switchFeedOne)).isChecked());
    }
}
