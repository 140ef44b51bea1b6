/*
 * Checks that common screens close on their home item or up arrow, and that adviewer starts the
 * given screen exactly once per call, with ads on or off. Each loop runs one call past the menu
 * transition frequency, so at least one call falls due for an interstitial.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreenBasicsTest extends AppTestBase {

    @Test
    public void theHomeItemAndTheUpArrowCloseTheirScreens() {
        AboutActivity about = open(AboutActivity.class);
        // The toolbar's home item must finish the About screen.
        shadowOf(about).clickMenuItem(R.id.action_home);
        assertTrue(about.isFinishing());

        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsWebView.class).putExtra("url", "https://www.news18.com/world/story-1");
        NewsWebView screen = open(NewsWebView.class, article);
        // android.R.id.home is the id the up arrow reports.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adviewerOpensTheScreenItIsGivenOnceEveryTime() {
        BaseActivity screen = open(BaseActivity.class);
        for (int i = 0; i < AnalyticsApplication.MENU_TRANSITION_FREQUENCY + 1; i++) {
            screen.adviewer(screen, AboutActivity.class);
            assertEquals(AboutActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
            // A second read returning null proves the call started one screen, not two.
            assertNull(nextStartedScreen());
        }
    }

    @Test
    public void withAdsOffAdviewerMakesNoInterstitial() {
        // Ads are switched off before the screen opens.
        AnalyticsApplication.IS_SHOW_ADS = false;
        BaseActivity screen = open(BaseActivity.class);
        for (int i = 0; i < AnalyticsApplication.MENU_TRANSITION_FREQUENCY + 1; i++) {
            screen.adviewer(screen, AboutActivity.class);
            assertEquals(AboutActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
        }
        // After every call has been made, no interstitial may have been created.
        assertNull(screen.mInterstitialAd);
    }
}
