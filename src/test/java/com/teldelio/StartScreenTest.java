/*
 * Checks the start screen itself: its pager holds the start page, the back and forward buttons
 * start out disabled, home shows the home fragment, the menu opens a sheet screen, and the search
 * field, new tab button and "Studio" link open the browser screen.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.daldavel.browser.DrawerMainActivity;
import com.daldavel.browser.MainActivity;

import org.junit.Test;

public class StartScreenTest extends AppTestBase {

    @Test
    public void theStartScreenShowsTheStartPageAndItsHomeButtonTheHomePage() {
        DrawerMainActivity screen = openStartScreen();
        ViewPager startPage = screen.findViewById(R.id.bottomViewPager);
        assertTrue(startPage.getAdapter() instanceof BottomViewPagerAdapter);
        newsTabs(screen);
        // A fresh start has no history, so back and forward are off.
        assertFalse(screen.findViewById(R.id.action_back_new).isEnabled());
        assertFalse(screen.findViewById(R.id.action_forward_new).isEnabled());

        screen.findViewById(R.id.action_home_new).performClick();
        // The home fragment is committed through the main looper, so it shows only after the idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void theMenuButtonOpensTheMenuSheet() {
        openStartScreen().findViewById(R.id.action_menu_new).performClick();
        assertEquals(BottomDialogActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
    }

    @Test
    public void theSearchFieldTheNewTabButtonAndTheStudioLinkOpenTheBrowser() {
        DrawerMainActivity screen = openStartScreen();
        screen.findViewById(R.id.search).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
        screen.findViewById(R.id.new_tab_button_new).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());

        // Finds the view showing "Studio" by its text; the browser it opens gets the link as
        // "searchWeb".
        tapText(screen.getWindow().getDecorView(), "Studio");
        Intent studio = nextStartedScreen();
        assertEquals(MainActivity.class.getName(), studio.getComponent().getClassName());
        assertEquals("https://www.studio.example", studio.getStringExtra("searchWeb"));
    }
}
