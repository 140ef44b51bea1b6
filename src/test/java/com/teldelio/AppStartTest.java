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
        assertEquals(10, titles.size());
        assertEquals("https://www.bhaskar.com/rss-feed/1061/", AnalyticsApplication.homeRssArrayList.get(0));

        DatabaseReference app = AnalyticsApplication.masterDatabase.getReference(AnalyticsApplication.appRef);
        app.child("DashBoard/Manage_RSS/RSS_API_KEY").setValue("&api_key=REMOTE&count=20");
        // A whole AdUnits block: every key the app reads without checking that it exists.
        app.child("AdUnits").setValue(map("Ads_Status", "on", "Ads_Pref", "admob", "AdPref_Feed_Click", "admob",
                "AdPref_Feed_Banner", "admob", "AdPref_Exit_Backpress", "admob", "AdPref_Webview_Backpress", "admob",
                "AdFormat_Webview", "admob", "ADMOB_APP_ID", "YOUR_ADMOB_APP_ID", "MFeed_Banner_Type", "small",
                "Transition_Frequency_Menu", 2, "Transition_Frequency_Details", 4, "Backpress_Video_Frequency", 2,
                "Feed_Banner_Frequency", 4));
        waitFor("the AdUnits settings", () -> AnalyticsApplication.ADS_PREF.equals("admob"));
        assertEquals(4, AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY);
        assertEquals("&api_key=REMOTE&count=20", AnalyticsApplication.RSS_API_KEY);
        assertEquals("&api_key=REMOTE&count=20", Paper.book().read(Common.PAPER_RSS_API));
    }
}
