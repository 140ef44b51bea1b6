/*
 * Robolectric tests of the news tab settings screen and the language picker, driven through real
 * views and checked through the app's static lists and Paper storage. The helpers build on one
 * another: tabRows opens the settings screen, switchOf and dragUp act on the list it returns, and
 * shownTabs reads TabPageAdapter's static tab list. The tests read those values after startAgain
 * from AppTestBase, so they see what a new start built. Each helper idles the main looper after
 * acting, so posted layout and touch work has run before the next step.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelio.Common.Common;
import com.teldelio.Model.NewsTab;
import com.teldelio.Multi_Language_Package.LanguageHelper;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabSettingsTest extends AppTestBase {

    /**
     * Opens a fresh settings screen on every call. Keep the returned list and pass it to the other
     * helpers instead of calling this twice in one test.
     */
    private static RecyclerView tabRows() {
        NewsTabsSettingActivity screen = open(NewsTabsSettingActivity.class);
        return screen.findViewById(R.id.recyclerView);
    }

    private static SwitchCompat switchOf(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // Without this idle the scroll's layout has not run, and findViewHolderForAdapterPosition
        // can return null for a row that was not yet on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switchTab);
    }

    /** Long-presses a row and moves the finger up by rows, as the screen's drag helper expects. */
    private static void dragUp(RecyclerView rows, int position, int by) {
        // The row at position must already be bound, because this helper does not scroll. A null
        // holder here throws.
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // x and y are the row's centre in the list's own coordinates, since getTop is measured
        // from the parent.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waiting 100 ms past the long-press timeout lets the long press fire, and with it the
        // drag, before the first move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Half a row past the last row passed, so that its place is taken.
        for (int step = 1; step <= by * 4 + 2; step++) {
            // Each step moves up a quarter row. For by = 2 that is 10 steps, 2.5 rows in all.
            y -= row.getHeight() / 4f;
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // Each move gets 50 ms of looper time, so the drag helper handles it before the next
            // one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A second of idling after release lets the row settle and any work posted on drop finish
        // before the caller reads or restarts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Copies names in the static list's order. After startAgain, that is the order the new start
     * built.
     */
    private static List<String> shownTabs() {
        List<String> names = new ArrayList<>();
        for (NewsTab tab : TabPageAdapter.currentNewsTabsArrayList) {
            names.add(tab.getName());
        }
        return names;
    }

    @Test
    public void reorderedAndSwitchedOffTabsHoldOnTheNextStart() {
        RecyclerView rows = tabRows();
        // Business (the fourth row) is dragged up past Lifestyle and Cinema.
        dragUp(rows, 3, 2);
        // Position 8 counts rows after the drag has reordered them. The click toggles that row's
        // switch.
        switchOf(rows, 8).performClick();

        startAgain();
        assertEquals(Arrays.asList("Home", "Business", "Cinema", "Lifestyle", "World", "Technology", "National", "Career", "Auto"),
                shownTabs());
    }

    @Test
    public void homeCannotBeSwitchedOff() {
        SwitchCompat home = switchOf(tabRows(), 0);
        // Home's switch is both on and disabled, so a tap can't turn it off.
        assertTrue(home.isChecked());
        assertFalse(home.isEnabled());
    }

    @Test
    public void pickingBengaliGivesBengaliTabsAndFeedsOnTheNextStart() {
        LangSetActivity screen = open(LangSetActivity.class);
        ListView languages = screen.findViewById(R.id.languageList);
        // Position 1 is the second entry of the language list, which this test expects to be
        // Bengali.
        shadowOf(languages).performItemClick(1);

        // Two stores are checked separately: the Paper key and the language LanguageHelper reports
        // for the application.
        assertTrue(screen.isFinishing());
        assertEquals("bn", Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE));
        assertEquals("bn", LanguageHelper.getLanguage((Application) RuntimeEnvironment.getApplication()));
        startAgain();
        // The tab titles and home feed list are read after startAgain, the start on which the new
        // language is expected to take effect.
        assertEquals("বাড়ি", TabPageAdapter.currentNewsTabsArrayList.get(0).getTitle());
        assertEquals("https://eisamay.indiatimes.com/rssfeedsdefault.cms", AnalyticsApplication.homeRssArrayList.get(0));
    }
}
