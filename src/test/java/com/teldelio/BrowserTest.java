/*
 * Opens the built-in browser screen by two routes, a start-page shortcut and the Clear data menu
 * item. A shared helper checks the intent each route produced, then opens the browser screen with
 * it and returns its web view's shadow for the checks.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.browser.MainActivity;
import com.teldelio.Common.Common;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class BrowserTest extends AppTestBase {

    private static ShadowWebView openBrowser(Intent browser) throws Exception {
        assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
        // Each way in starts the page once.
        assertNull(nextStartedScreen());
        // The manifest must declare the browser screen singleTop.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(browser.getComponent(), 0).launchMode);
        MainActivity screen = open(MainActivity.class, browser);
        WebView webView = screen.findViewById(R.id.webView);
        return shadowOf(webView);
    }

    @Test
    public void aWebShortcutOpensTheBrowserAtItsAddress() throws Exception {
        RecyclerView shortcuts = openStartScreen().findViewById(R.id.recyclerView);
        shortcuts.getChildAt(0).performClick();
        assertEquals("https://www.instagram.com", openBrowser(nextStartedScreen()).getLastLoadedUrl());
    }

    @Test
    public void clearDataInTheMenuSheetClearsTheBrowsingData() throws Exception {
        // A cookie is set first so that its removal shows the clear reached the cookie store.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "session=1");
        BottomDialogActivity menu = open(BottomDialogActivity.class);
        tapText(menu.getWindow().getDecorView(), "Clear data");

        ShadowWebView browser = openBrowser(nextStartedScreen());
        assertTrue(browser.wasClearCacheCalled());
        assertTrue(browser.wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie("https://www.instagram.com"));
        // The pending bottom action is null again after the browser has handled it.
        assertNull(Common.BOTTOM_ACTION);
    }
}
