package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.browser.DrawerMainActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomePageTest extends AppTestBase {

    /** Taps the start screen's home button and returns the home page it shows. */
    private static View tapHome(DrawerMainActivity screen) {
        screen.findViewById(R.id.action_home_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    private static View openHomePage() {
        return tapHome(openStartScreen());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomePageShowsWhatTheDatabaseSwitchesOn() throws Exception {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("Splash_Browser/ForceUpdater").setValue(
                map("ForceUpdate", "1.1.0", "ForceUpdateStatus", "on", "UpdateLayoutText", "A new version is out"));
        DatabaseReference dashBoard = database.getReference("Splash_Browser/DashBoard");
        dashBoard.child("Info_Message").setValue(map("Info_Layout_Status", "on", "Info_Text", "Counting starts at 8"));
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
        tapHome(screen);
        // Home again replaces the page; the replaced one no longer loads what the database changes.
        View page = tapHome(screen);
        assertEquals("A new version is out", text(page, R.id.updateText));
        assertEquals("Counting starts at 8", text(page, R.id.infoText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sliderLayout).getVisibility());
        assertEquals("State election 2026", text(page, R.id.txtTitle));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutElectionResult).getVisibility());

        RecyclerView feedOne = page.findViewById(R.id.recyclerViewFeedOne);
        RecyclerView feedThree = page.findViewById(R.id.recyclerViewFeedThree);
        waitFor("the shown feeds", () -> titles(feedOne).size() == 2 && titles(feedThree).size() == 2);
        assertEquals("Summit ends with a climate pledge", titles(feedOne).get(0));
        assertEquals("New phone launched with a bigger battery", titles(feedThree).get(0));
        assertEquals("Tech", text(page, R.id.textFeedThree));
        assertEquals(View.GONE, page.findViewById(R.id.layoutFeedTwo).getVisibility());
        assertNull(((RecyclerView) page.findViewById(R.id.recyclerViewFeedTwo)).getAdapter());

        // A feed moved to where none can be had: the shown page says so.
        dashBoard.child("Layout_Control/HOME_SECTION_LAYOUT/FEED_ONE/FEED_LINK").setValue("http://www.news18.com/rss/gone.xml");
        waitFor("the failed feed's notice", () -> "Can't retrieve feed at this time".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAutoScrollSwitchTurnedOffStaysOffAfterARestart() {
        ((Switch) openHomePage().findViewById(R.id.switchFeedOne)).performClick();
        startAgain();
        assertFalse(((Switch) openHomePage().findViewById(R.id.switchFeedOne)).isChecked());
    }
}
