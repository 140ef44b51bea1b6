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
    public void anAutoNotificationIsPostedOnceADay() {
        RSSObject feed = worldFeed();
        DrawerMainActivity.sendAutoNotification(true, "no_date", 0, feed, app, "ANS_THREE");
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Summit ends with a climate pledge", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NewsWebView.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        DrawerMainActivity.sendAutoNotification(true, "no_date", 0, feed, app, "ANS_THREE");
        assertEquals(0, notifications.size());
    }

    @Test
    public void nothingIsPostedWhileSwitchedOffOrBeforeTheHour() {
        RSSObject feed = worldFeed();
        DrawerMainActivity.sendAutoNotification(false, "no_date", 0, feed, app, "ANS_ONE");
        DrawerMainActivity.sendAutoNotification(true, "no_date", 24, feed, app, "ANS_FIVE");
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
