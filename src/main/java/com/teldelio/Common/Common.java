/*
 * Holds the Paper storage keys, the static fields that screens use to pass values without intents,
 * and a builder for the Retrofit notification service. The static fields live as long as the
 * process and are shared by every screen.
 */
package com.teldelio.Common;

import android.os.Handler;
import android.os.Looper;

import com.teldelio.Remote.IFCMNotificationWithDataService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Paper keys and the values that screens hand to each other.
 */
public class Common {
    /**
     * Stored values are found only by these exact strings; changing one leaves the data saved
     * earlier under the old key unread.
     */
    public static final String PAPER_CURRENT_NEWS_LANGUAGE = "current_news_language";
    public static final String PAPER_NEW_TAB_SETTING = "new_tab_setting";
    public static final String PAPER_RSS_API = "rss_api_key";
    public static final String PAPER_FEED_SCROLL_TIME = "feed_scroll_time";
    public static final String PAPER_HOME_FEED_ONE_SCROLL = "home_feed_one_scroll";
    public static final String PAPER_HOME_FEED_TWO_SCROLL = "home_feed_two_scroll";
    public static final String PAPER_HOME_FEED_THREE_SCROLL = "home_feed_three_scroll";
    public static final String PAPER_HOME_FEED_FOUR_SCROLL = "home_feed_four_scroll";

    /** The address the browser opens when its intent carries none. */
    public static String CURRENT_URL;
    /** What the menu sheet asked the browser to do: history, bookmarks, downloads or clearAll. */
    public static String BOTTOM_ACTION;
    /** Turns on the admin actions; nothing in the app sets it. */
    public static boolean isAdminAccess = false;

    /** Where notifications to the app's users are posted. */
    public static String FCM_BASE_URL = "https://fcm.googleapis.com/";

    /**
     * Builds a new Retrofit client on each call. The executor posts callbacks to the main looper,
     * so onResponse and onFailure run on the UI thread and may touch views.
     */
    public static IFCMNotificationWithDataService getFCMService() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(FCM_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(IFCMNotificationWithDataService.class);
    }
}
