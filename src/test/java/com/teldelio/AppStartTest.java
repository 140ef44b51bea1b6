/*
 * Checks what application start leaves in static state before any test code runs. It then writes
 * remote settings to Firebase and waits for the app's listeners to copy them into static fields
 * and Paper storage.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.DatabaseReference;
import com.teldelio.Common.Common;
import com.teldelio.Model.NewsTab;

import io.paperdb.Paper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends AppTestBase {

    @Test
    public void startingTheAppLoadsTheTabsAndTheRemoteSettings() throws Exception {
        List<String> titles = new ArrayList<>();
        for (NewsTab tab : TabPageAdapter.currentNewsTabsArrayList) {
            titles.add(tab.getTitle());
        }
        assertEquals("होम", titles.get(0));
        // Ten tabs with a first title in Devanagari is what the start before this test yields.
        assertEquals(10, titles.size());
        assertEquals("https://www.bhaskar.com/rss-feed/1061/", AnalyticsApplication.homeRssArrayList.get(0));

        DatabaseReference app = AnalyticsApplication.masterDatabase.getReference(AnalyticsApplication.appRef);
        app.child("DashBoard/Manage_RSS/RSS_API_KEY").setValue("&api_key=REMOTE&count=20");
        app.child("AdUnits").setValue(adUnits(4));
        // Only ADS_PREF is waited on; the frequency of 4 and the RSS key are checked right after
        // it, the key both in memory and in Paper.
        waitFor("the AdUnits settings", () -> AnalyticsApplication.ADS_PREF.equals("admob"));
        assertEquals(4, AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY);
        assertEquals("&api_key=REMOTE&count=20", AnalyticsApplication.RSS_API_KEY);
        assertEquals("&api_key=REMOTE&count=20", Paper.book().read(Common.PAPER_RSS_API));
    }
}
