package com.teldelio;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.DatabaseReference;
import com.teldelio.Common.Common;
import com.teldelio.Model.NewsTab;

import io.paperdb.Paper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        app.child("AdUnits").setValue(adUnits());
        waitFor("the AdUnits settings", () -> AnalyticsApplication.ADS_PREF.equals("admob"));
        assertEquals(4, AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY);
        assertEquals("&api_key=REMOTE&count=20", AnalyticsApplication.RSS_API_KEY);
        assertEquals("&api_key=REMOTE&count=20", Paper.book().read(Common.PAPER_RSS_API));
    }

    /** A whole AdUnits block: every key the app reads without checking that it exists. */
    static Map<String, Object> adUnits() {
        Map<String, Object> adUnits = new HashMap<>();
        adUnits.put("Ads_Status", "on");
        adUnits.put("Ads_Pref", "admob");
        for (String key : new String[]{"AdPref_Feed_Click", "AdPref_Feed_Banner", "AdPref_Exit_Backpress",
                "AdPref_Webview_Backpress", "AdFormat_Webview"}) {
            adUnits.put(key, "admob");
        }
        adUnits.put("ADMOB_APP_ID", "YOUR_ADMOB_APP_ID");
        adUnits.put("MFeed_Banner_Type", "small");
        adUnits.put("Transition_Frequency_Menu", 2);
        adUnits.put("Transition_Frequency_Details", 4);
        adUnits.put("Backpress_Video_Frequency", 2);
        adUnits.put("Feed_Banner_Frequency", 4);
        return adUnits;
    }
}
