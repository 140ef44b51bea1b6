/*
 * Checks the automatic notification by two routes. In one, a database switch reaches the start
 * screen and posts a notification from the National tab's feed. In the other, sendAutoNotification
 * is called directly with a world feed fetched through the routed web. The shadow of the
 * notification manager counts what was posted.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.daldavel.browser.DrawerMainActivity;
import com.google.gson.Gson;
import com.teldelio.Common.HTTPDataHandler;
import com.teldelio.Model.NewsTab;
import com.teldelio.Model.RSSObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class AutoNotificationTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private static RSSObject worldFeed() {
        String json = new HTTPDataHandler().GetHTTPData("https://api.rss2json.com/v1/api.json?rss_url=http://www.news18.com/rss/world.xml" + AnalyticsApplication.RSS_API_KEY);
        return new Gson().fromJson(json, RSSObject.class);
    }

    @Test
    public void theDatabaseTurnsOnTheNotificationOfTheNationalTab() throws Exception {
        // Switches the ANS_THREE slot on with hour 0, so any time of day is at or past that hour.
        AnalyticsApplication.masterDatabase.getReference(AnalyticsApplication.appRef)
                .child("DashBoard/Auto_Notification/ANS_THREE").setValue(map("STATUS", true, "SCHEDULED_HOUR", 0));
        startAgain("hi", new NewsTab("National", "National", true, true));
        showTab(newsTabs(openStartScreen()), 0);

        // The title is the Hindi headline, and tapping the notification opens NewsWebView.
        waitFor("the notification", () -> notifications.size() == 1);
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("मानसून समय से पहले केरल पहुंचा", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NewsWebView.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void nothingIsPostedWhileSwitchedOffBeforeTheHourOrAgainTheSameDay() {
        RSSObject feed = worldFeed();
        // Status off with hour 0 posts nothing, and status on with hour 24 posts nothing either,
        // since no hour of the day reaches 24.
        DrawerMainActivity.sendAutoNotification(false, "no_date", 0, feed, app, "ANS_ONE");
        DrawerMainActivity.sendAutoNotification(true, "no_date", 24, feed, app, "ANS_FIVE");
        assertTrue(notifications.getAllNotifications().isEmpty());

        DrawerMainActivity.sendAutoNotification(true, "no_date", 0, feed, app, "ANS_THREE");
        assertEquals(1, notifications.size());
        manager.cancelAll();
        // After cancelAll, a second call for the same slot on the same day posts nothing, so the
        // empty count means no new post.
        DrawerMainActivity.sendAutoNotification(true, "no_date", 0, feed, app, "ANS_THREE");
        assertEquals(0, notifications.size());
    }
}
