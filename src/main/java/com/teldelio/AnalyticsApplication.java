/*
 * Starts the app process and keeps app-wide settings in public static fields that other screens
 * read. attachBaseContext applies the language chosen through LanguageHelper. onCreate then calls
 * init, which builds the news tab lists and the per-language RSS feed lists from Paper storage,
 * starts analytics, the Audience Network SDK and Firebase, and connects to a second Firebase app
 * named master. Shortly after, loadFirebaseData copies ad settings, an RSS key and notification
 * schedules from that database into the fields. The ad helpers preload interstitials, show one on
 * every Nth feed click through the shared counter before opening NewsWebView, and place banner
 * views into feed lists.
 */
package com.teldelio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.teldelio.Common.Common;
import com.teldelio.Model.NewsTab;
import com.teldelio.Multi_Language_Package.LanguageHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Settings live in public static fields that start with coded defaults. loadFirebaseData later
 * overwrites many of them from the master database. Code that reads a field before the remote data
 * arrives sees the default, and nothing here tells readers when a value changes. The ad helpers
 * also share three mutable fields: counter, mInterstitialAd and interstitialAd.
 */
public class AnalyticsApplication extends Application {
    /**
     * Set in init from GoogleAnalytics.getInstance. getDefaultTracker uses it without a check, so
     * init has to run before the first tracker is requested.
     */
    private static GoogleAnalytics sAnalytics; 
    /**
     * Made on the first getDefaultTracker call and returned on every later call, for the life of
     * the process.
     */
    private static Tracker sTracker;
    
    public static SharedPreferences MainSharedPreferences;
    
    public static String electionResultsRef="Live_Voting_App";
    public static String defaultFCMTopic;
    /**
     * Root key in the master database. loadFirebaseData reads three paths under it:
     * DashBoard/Manage_RSS, AdUnits and DashBoard/Auto_Notification. Renaming it moves all three
     * reads at once.
     */
    public static final String appRef="Splash_Browser";
    public static final String testRef="Test_App";
    /**
     * Default database instance. init fetches it only after persistence is switched on, so its
     * reads can be served from the on-device cache when the network is down.
     */
    public static FirebaseDatabase firebaseDatabase;
    /**
     * Database of the separately configured app named master, and the source of every remote
     * setting. init first places the default instance here and then replaces it with the result of
     * connectWithMasterControl, so it holds null when that connection fails.
     */
    public static FirebaseDatabase masterDatabase;
    /**
     * AdMob interstitial shared by loadInterstitialAds and admobAdViewer. admobAdViewer replaces
     * it with a new, loading instance at the end of every call that does not throw, so a reader
     * must not keep a reference to an older instance.
     */
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public static int counter=1;
    /**
     * True until the AdUnits data arrives. Afterwards it is true only when Ads_Status is exactly
     * "on", so "On" or "yes" turn ads off. When false, adViewer opens pages directly and the two
     * banner helpers do nothing.
     */
    public static boolean IS_SHOW_ADS =true;
    /**
     * Click thresholds for the interstitial counter. This one is overwritten from the AdUnits
     * integer Transition_Frequency_Details, and MENU_TRANSITION_FREQUENCY below from
     * Transition_Frequency_Menu. A value of 2 means every second click can show an ad.
     */
    public static int DETAILS_TRANSITION_FREQUENCY=2;
    /**
     * Stride between banner slots in a feed list, used by addBannerAds and by the chain in
     * loadBannerAd. It must be at least 1. With 0 the insertion index never grows, and with a
     * negative value the insertion index falls below zero and add throws. Both methods read it
     * when they run, so a new value arriving from AdUnits between insertion and loading shifts the
     * slots loadBannerAd expects.
     */
    public static int FEED_BANNER_FREQUENCY=4;
    public static int MENU_TRANSITION_FREQUENCY=2;
    public static int BACKPRESS_VIDEO_FREQUENCY=2;
    public static int CURRENT_NAVIGATION_ITEM=1;
    /**
     * The news tab the start page opens on: 0, Home.
     */
    public static int SET_CURRENT_ITEM=0;
    public static int ANS_MINUTES=2;
    public static int HOME_FEED_FOUR_SCROLL_TIME=5000;
    public static int HOME_FEED_THREE_SCROLL_TIME=5000;
    public static int HOME_FEED_SCROLL_TIME=5000;
    public static int HOME_FEED_ONE_SCROLL_TIME=5000;
    public static int HOME_FEED_TWO_SCROLL_TIME=5000;
    public static Boolean FEED_AUTO_SCROLL=true;
    public static Boolean ANS_MASTER_BUTTON=false;
    public static Boolean ANS_DATA_PAYLOAD_TYPE=false;
    public static Boolean ANS_FRESH_NEWS=true;
    public static Boolean ANS_SHOW_NOTIFICATION_PAYLOAD=false;
    public static int WEBVIEW_COUNTER=1;
    public static String WEBVIEW_BANNER_STATUS="off";

    public static String MAIN_REWARDED_VIDEO;
    public static String SECOND_REWARDED_VIDEO;
    /**
     * Keeps "N/A" until AdUnits has a Main_Interstitial child. admobAdViewer does nothing at all
     * while it is null, not even open the page.
     */
    public static String MAIN_INTERSTITIAL="N/A";
    public static String SECOND_INTERSTITIAL="N/A";
    /**
     * Unit id given to every AdView that addBannerAds creates. It is replaced only when AdUnits
     * has a Main_Banner child, so an absent key keeps the earlier value.
     */
    public static String MAIN_BANNER="N/A";
    public static String SECOND_BANNER;

    public static String ADPREF_BOTTOM_BANNER="";
    public static String ADPREF_FEED_BANNER="";
    /**
     * Together with ADS_PREF this picks the interstitial network. Audience Network is used only
     * when both equal "facebook", and AdMob in every other case, including while both are still
     * empty. adViewer and loadInterstitialAds call equals on both, so they need non-null values.
     */
    public static String ADPREF_FEED_CLICK="";
    public static String ADPREF_EXIT_BACKPRESS="";
    public static String ADPREF_WEBVIEW_BACKPRESS="";
    public static String ADPREF_HOME_BANNER="";
    /**
     * Passed to MobileAds.initialize in the AdMob branch of loadInterstitialAds. It stays null
     * until the AdUnits data has been read.
     */
    public static String ADMOB_APP_ID;
    public static String ADS_STATUS="off";
    /**
     * Network preference read from Ads_Pref. The empty default selects AdMob in both
     * loadInterstitialAds and adViewer.
     */
    public static String ADS_PREF="";
    public static String ELECTION_RESULT_KEY="not_available";
    public static String ELECTION_RESULT_DESC;
    public static String ELECTION_RESULT_TITLE;
    public static String ELECTION_RESULT_STATUS;
    public static String ELECTION_RESULT_APP_PACKAGE="com.liveresults";
    public static String ELECTION_RESULT_CLICK_ACTION="store";
    public static String ERESULT_BACKPRESS_AD_STATUS="off";
    public static String ERESULT_CLICK_AD_STATUS="off";
    public static String SHARE_DIRECT_LINK="off";
    public static String SECTION_BANNER_STATUS="";
    public static String JFEED_BANNER_TYPE="";
    /**
     * Only the exact value "big" gives feed banners the medium-rectangle size in addBannerAds. Any
     * other value, including the empty default, gives the standard banner size.
     */
    public static String MFEED_BANNER_TYPE="";
    public static String ADFORMAT_WEBVIEW="";

    public static String APP_VERSION="";
    /**
     * Starts with '&', so it reads as extra query parameters after a URL that already has a query.
     * Manage_RSS/RSS_API_KEY replaces it, and the new value is also written to Paper under
     * PAPER_RSS_API.
     */
    public static String RSS_API_KEY="&api_key=YOUR_RSS_API_KEY&count=30";

    public static String ANS_ONE_TITLE="";
    public static String ANS_ONE_DESC="";
    public static String ANS_ONE_LAST_SENT;
    /**
     * ANS_ONE, ANS_THREE, ANS_FIVE and ANS_SIX get their status and hour from
     * DashBoard/Auto_Notification when their child exists. A child that never arrives leaves the
     * status false and the hour at the int default of 0.
     */
    public static int ANS_ONE_SCHEDULED_HOUR;
    public static Boolean ANS_ONE_STATUS=false;
    public static String ANS_ONE_LINK="";
    public static String ANS_ONE_SENT_DATE="no_date";

    public static String ANS_TWO_LAST_SENT;
    public static int ANS_TWO_SCHEDULED_HOUR;
    public static Boolean ANS_TWO_STATUS=false;
    public static String ANS_TWO_SENT_DATE="no_date";

    public static String ANS_THREE_LAST_SENT;
    public static int ANS_THREE_SCHEDULED_HOUR;
    public static Boolean ANS_THREE_STATUS=false;
    public static String ANS_THREE_SENT_DATE="no_date";

    public static String ANS_FOUR_LAST_SENT;
    public static int ANS_FOUR_SCHEDULED_HOUR;
    public static Boolean ANS_FOUR_STATUS=false;
    public static String ANS_FOUR_SENT_DATE="no_date";

    public static String ANS_FIVE_LAST_SENT;
    public static int ANS_FIVE_SCHEDULED_HOUR;
    public static Boolean ANS_FIVE_STATUS=false;
    public static String ANS_FIVE_SENT_DATE="no_date";

    public static String ANS_SIX_LAST_SENT;
    public static int ANS_SIX_SCHEDULED_HOUR;
    public static Boolean ANS_SIX_STATUS=false;
    public static String ANS_SIX_SENT_DATE="no_date";

    public static String FB_APP_ID;
    /**
     * The FB_ unit ids below are filled only when AdUnits/Facebook_AdUnits/FB_Main_Banner exists,
     * and then five of them are read together. A missing sibling key makes its field null.
     * FB_MAIN_INTERSTITIAL is the unit id every Audience Network interstitial in this class is
     * built with.
     */
    public static String FB_MAIN_INTERSTITIAL;
    public static String FB_THIRD_INTERSTITIAL;
    public static String FB_SECOND_INTERSTITIAL;
    public static String FB_MAIN_REWARDED_VIDEO;
    public static String FB_MAIN_BANNER;
    public static String FB_SECOND_BANNER;
    public static String FB_MAIN_RECTANGLE;
    public static String FB_MAIN_NATIVE;
    /**
     * Audience Network interstitial shared by loadInterstitialAds and facebookAdViewer. It is
     * replaced by a fresh loading instance on dismiss, on click, on the error codes handled below,
     * and at the end of every facebookAdViewer call.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;
    
    /**
     * Rebuilt by setDefaultArrayList for the current news language: ten tabs with Home first.
     */
    public static ArrayList<NewsTab> defaultNewsTabsArrayList =new ArrayList<>();
    /**
     * The tab set stored in Paper under PAPER_NEW_TAB_SETTING, or the defaults when none is
     * stored. Its enabled tabs, in stored order, become TabPageAdapter.currentNewsTabsArrayList.
     */
    public static ArrayList<NewsTab> savedNewsTabsArrayList =new ArrayList<>();

    public static String FEED_ONE_TYPE="square";
    public static String FEED_TWO_TYPE="horizontal";
    public static String FEED_THREE_TYPE="horizontal";
    public static String FEED_FOUR_TYPE="horizontal";

    public static String HOME_FEED_ONE_RSS_LINK;
    public static String HOME_FEED_TWO_RSS_LINK;
    public static String HOME_FEED_THREE_RSS_LINK;
    public static String HOME_FEED_FOUR_RSS_LINK;

    //RSS LINKS
    public static String INDIA_HORIZONTAL_RSS_LINK;
    public static String INDIA_VERTICAL_RSS_LINK;
    public static String NEWS_HOME_HORIZONTAL_RSS_LINK;
    public static String NEWS_HOME_VERTICAL_RSS_LINK;
    public static String AUTO_RSS_LINK;
    public static String BOLLYWOOD_RSS_LINK;
    public static String BUSINESS_RSS_LINK;
    public static String HEALTH_RSS_LINK;
    public static String WORLD_RSS_LINK;
    public static String TECHNOLOGY_RSS_LINK;

    /**
     * Feed URL lists per section, rebuilt by loadRssList for the current news language. Each list
     * is cleared before it is filled, so a later call replaces the lists instead of appending to
     * them.
     */
    public static ArrayList<String> homeRssArrayList =new ArrayList<>();
    public static ArrayList<String> nationalRssArrayList =new ArrayList<>();
    public static ArrayList<String> worldRssArrayList =new ArrayList<>();
    public static ArrayList<String> technologyRssArrayList =new ArrayList<>();
    public static ArrayList<String> businessRssArrayList =new ArrayList<>();
    public static ArrayList<String> autoRssArrayList =new ArrayList<>();
    public static ArrayList<String> healthRssArrayList =new ArrayList<>();
    public static ArrayList<String> bollywoodRssArrayList =new ArrayList<>();
    public static ArrayList<String> sportsRssArrayList =new ArrayList<>();
    public static ArrayList<String> careerRssArrayList =new ArrayList<>();
    /**
     * Six background drawable ids set in init. The field is null until init has run.
     */
    public static int[] images;

    /**
     * Preloads one interstitial for the feed-click viewers. The AdUnits listener calls it after
     * the ad settings and Audience Network ids are in, and it chooses the network with the same
     * test adViewer uses, so the viewer finds the instance prepared here. Any exception, such as
     * one from a null preference, is printed and ends the call with no ad prepared.
     */
    public static void loadInterstitialAds(Context context){
        try {
            if (IS_SHOW_ADS) {
                if (ADS_PREF.equals("facebook") && ADPREF_FEED_CLICK.equals("facebook")) {
                    // A new instance is built on each call and replaces the field, so an ad
                    // already loaded in the old instance is dropped. The isAdLoaded check below is
                    // asked of the instance just built, before any load has begun.
                    interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                    if (!interstitialAd.isAdLoaded()){
                        interstitialAd.loadAd();
                    }
                    // The listener is attached after loadAd has started. It keeps the field
                    // supplied: after a dismissed ad, the field gets a new instance that starts
                    // loading at once, ready for the next threshold.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only network and no-fill errors start a new instance and load; other
                            // errors leave the failed instance in place.
                            if (adError.getErrorCode()==AdError.NETWORK_ERROR_CODE || adError.getErrorCode()==AdError.NO_FILL_ERROR_CODE){
                                interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // The AdMob SDK is initialized here with the remote app id, just before the
                    // first AdMob interstitial is built, rather than in init. The app id is
                    // therefore only available once AdUnits has been read.
                    MobileAds.initialize(context, ADMOB_APP_ID);
                    mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(MAIN_INTERSTITIAL);
                    if (!mInterstitialAd.isLoaded()) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    // Only a network error triggers another load, and it uses the same instance.
                    // Each further network failure triggers another one, so loads repeat for as
                    // long as they fail that way. No-fill and other errors leave the instance
                    // unloaded until admobAdViewer replaces it.
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            if (loadAdError.getCode()==AdRequest.ERROR_CODE_NETWORK_ERROR){
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a feed click. transitionFrequency is the number of clicks per ad attempt.
     * The network test matches loadInterstitialAds, so each viewer works on the instance that
     * method prepared for the same network.
     */
    public static void adViewer(String url,int transitionFrequency,Context context){
        if (IS_SHOW_ADS) {
            if (ADS_PREF.equals("facebook") && ADPREF_FEED_CLICK.equals("facebook")) {
                facebookAdViewer(url,transitionFrequency,context);
            } else {
                admobAdViewer(url,transitionFrequency,context);
            }
        }else {
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be the application context
            // rather than an activity, and Android can reject starting an activity from a
            // non-activity context without it. The same flag is used on every page intent in the
            // helpers below.
            Intent intent=new Intent(context,NewsWebView.class).putExtra("url",url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * When an ad is shown, the page opens from onAdClosed after the ad is gone, not during this
     * call. When MAIN_INTERSTITIAL is null the method does nothing, so the page does not open
     * either. Exceptions are swallowed, so a failure before startActivity leaves the click without
     * a page and without a message.
     */
    public static void admobAdViewer(String url, int transitionFrequency, Context context) {
        if (MAIN_INTERSTITIAL!=null) {
            try {
                // counter is shared by every caller and both ad networks. It starts at 1, grows by
                // one on each click that shows no ad, and returns to 1 once an ad is closed or
                // clicked. With a frequency of 2, the first click opens the page and makes counter
                // 2, and the second click shows an ad if one is ready. A failed ready-check leaves
                // counter unchanged, so the next click tries again. A frequency of 1 or less
                // attempts an ad on every click. With no interstitial made yet, the page opens
                // at once.
                if (counter >= transitionFrequency) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // The listener is set after show and goes on the instance being shown,
                        // replacing any listener loadInterstitialAds attached. The field is
                        // reassigned further down before the ad closes, so inside these callbacks
                        // mInterstitialAd names that newer instance, not the one on screen.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                counter = 1;
                                // The page opens only here, after the ad is closed, so the user
                                // sees the ad before the article. Resetting counter first means
                                // the next two clicks count from 1 again.
                                Intent intent = new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                if (!mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                // A click on the ad resets the count without opening the page. The
                                // page still opens when the ad later closes and onAdClosed runs.
                                counter = 1;
                                super.onAdClicked();
                            }
                        });
                    } else {
                        // On the first click after start the field can still be null, because
                        // loadInterstitialAds runs only when AdUnits has FB_Main_Banner. After any
                        // earlier call that reached the end, it holds the instance made at the end
                        // of that call.
                        Intent intent = new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // Example with frequency 3. Click one raises counter from 1 to 2 and click two
                    // raises it to 3, each opening the page at once. Click three reaches the
                    // threshold and shows a ready ad, and closing that ad sets counter back to 1
                    // and opens the page.
                    counter++;
                    Intent intent = new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Every path that throws nothing reaches this point, so each call leaves a new,
                // loading instance in the field. After a show, this runs while the ad is still on
                // screen. The shown instance keeps the listener set above, and the new instance is
                // the one the next click tests.
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                mInterstitialAd.setAdUnitId(MAIN_INTERSTITIAL);
                if (!mInterstitialAd.isLoaded()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same click rule and shared counter as admobAdViewer, applied to the Audience Network
     * instance. When an ad is shown, the page opens from onInterstitialDismissed after the ad is
     * closed. Exceptions are swallowed, so a failure before startActivity leaves the click without
     * a page.
     */
    public static void facebookAdViewer(String url,int transitionFrequency,Context context){
        try {
            if (counter >= transitionFrequency) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                    // The listener is set after show and replaces the one loadInterstitialAds
                    // attached. Because the field is reassigned below while the ad is visible,
                    // interstitialAd inside these callbacks refers to whatever instance the field
                    // holds when the callback runs.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Resets the count and opens the page only once the ad is closed, then
                            // builds and loads a fresh instance for the next threshold.
                            counter=1;
                            Intent intent=new Intent(context,NewsWebView.class).putExtra("url",url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                            if (!interstitialAd.isAdLoaded()){
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only a no-fill error makes a new instance and load here, while
                            // loadInterstitialAds also retries on a network error. Other codes
                            // leave interstitialAd alone until the next call replaces it.
                            if (adError.getErrorCode()==AdError.NO_FILL_ERROR_CODE){
                                interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click on the ad resets the count and replaces the field with a
                            // fresh loading instance. The page opens when the ad is later
                            // dismissed, and that callback replaces the field once more.
                            counter=1;
                            interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                            if (!interstitialAd.isAdLoaded()){
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }else {
                    // No ad is made or ready, so the page opens at once and counter is left as is,
                    // letting the next click try again.
                    Intent intent=new Intent(context,NewsWebView.class).putExtra("url",url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
            } else {
                // Below the threshold only the count rises and the page opens. No ad object is
                // touched before the replacement after this if-else.
                counter++;
                Intent intent = new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Every path that throws nothing ends here, so the field always leaves the call as a
            // new instance whose load has started. In the show path this runs while the shown ad
            // is on screen, and that ad keeps the listener set above.
            interstitialAd=new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
            if (!interstitialAd.isAdLoaded()){
                interstitialAd.loadAd();
            }
        }catch (Exception e){

        }
    }

    /**
     * Inserts one unloaded AdMob AdView every FEED_BANNER_FREQUENCY positions, counting positions
     * in the list as it grows, so each banner is followed by up to FEED_BANNER_FREQUENCY minus 1
     * content items. Example with five items and frequency 4: a banner goes in at 0, giving six
     * items, and another at 4, giving seven. Index 8 is then past the end, so the order is banner,
     * items 1 to 3, banner, items 4 and 5. An empty list gets a single banner at 0.
     */
    public static void addBannerAds(List< Object > recyclerViewItems,Context context) {
        if (IS_SHOW_ADS) {
            if (context != null) {
                // The <= bound lets a banner go at the very end, since add accepts an index equal
                // to size. size is read on each pass, so the inserted views themselves extend the
                // loop.
                for (int i = 0; i <= recyclerViewItems.size(); i += FEED_BANNER_FREQUENCY) {
                    // Banners here are always AdMob views, whatever ADS_PREF holds. They get only
                    // size and unit id in this loop, and loadBannerAd loads them.
                    AdView adView = new AdView(context);
                    if (MFEED_BANNER_TYPE.equals("big")) {
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    } else {
                        adView.setAdSize(AdSize.BANNER);
                    }
                    adView.setAdUnitId(MAIN_BANNER);
                    recyclerViewItems.add(i, adView);
                }
            }
        }
    }

    /**
     * Loads the banners that addBannerAds placed, one at a time. The load at index starts first,
     * and only its success schedules the next load at index plus FEED_BANNER_FREQUENCY. For a list
     * built by addBannerAds, the first banner sits at 0. The whole method is skipped while ads are
     * off.
     */
    public static void loadBannerAd(List< Object > recyclerViewItems, int index) {
        if (IS_SHOW_ADS) {
            // Running past the end returns quietly and ends the chain. With seven items and
            // frequency 4, the chain loads 0 and 4, and index 8 stops it.
            if (index >= recyclerViewItems.size()) {
                return;
            }
            Object item = recyclerViewItems.get(index);
            // A non-banner at an expected slot throws. This happens if the list or the stride
            // changed after addBannerAds laid out the slots, for example through an item inserted
            // before a banner.
            if (!(item instanceof AdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
            }
            final AdView adView = (AdView) item;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The next index uses the stride current when the callback runs, not the one
                    // used at insertion.
                    loadBannerAd(recyclerViewItems, index + FEED_BANNER_FREQUENCY);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failure only logs, and nothing schedules the next index, so the banners
                    // after this one stay unloaded.
                    Log.e("FeedAdapter", "The previous banner ad failed to load."
                            + " Attempting to" + " load the next banner ad in the items list.");
                }
            });
            // When size or unit id is missing, no load starts and no callback fires, so the chain
            // also ends at this banner.
            if (adView.getAdSize() != null && adView.getAdUnitId() != null) {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * init runs with the application itself as context. The Firebase and ad listeners it sets up
     * capture that context for later ad loads.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageHelper.onAttach(base, LanguageHelper.getLanguage(base)));
        MultiDex.install(this);
    }

    /**
     * Must run once per process, on a thread with a Looper. The Handler below binds to the calling
     * thread's Looper. setPersistenceEnabled is accepted only before the default database is first
     * used, so a second call to init can throw. Paper.init comes first because setDefaultArrayList
     * reads Paper.
     */
    public static void init(Context context){
        Paper.init(context);
        setDefaultArrayList(context);
        sAnalytics=GoogleAnalytics.getInstance(context);
        // The Audience Network SDK is initialized at start, before any of its interstitials is
        // built. AdMob is initialized later, in loadInterstitialAds.
        AudienceNetworkAds.initialize(context);
        // Persistence has to be switched on before the first use of the default database, and the
        // next line is that first use.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        firebaseDatabase = FirebaseDatabase.getInstance();
        // The default instance placed here is replaced on the next line by the master database, or
        // by null if connecting fails.
        masterDatabase = FirebaseDatabase.getInstance();
        masterDatabase=connectWithMasterControl(context);
        // The package name is kept as the default messaging topic.
        defaultFCMTopic=context.getPackageName();
        images = new int[]{R.drawable.news_bg_i, R.drawable.news_bg_iii,R.drawable.news_bg_v, R.drawable.news_bg_viii, R.drawable.news_bg_ix, R.drawable.news_bg_x};
        // loadFirebaseData is posted to run 10 milliseconds later on the calling thread's Looper.
        // It therefore starts only after init, and the onCreate that called it, have returned, and
        // loadRssList below has already finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirebaseData(context);
            }
        },10);
        loadRssList(context);
    }

    /**
     * Rebuilds the default tabs for the stored news language and loads the saved tabs with those
     * defaults as a fallback. It then fills TabPageAdapter.currentNewsTabsArrayList with the
     * enabled tabs in saved order.
     */
    private static void setDefaultArrayList(Context context) {
        Paper.init(context);
        // A missing language key reads as "hi". Codes with no case here, "en" among them, fall to
        // the default branch with English labels.
        String currentNewsLanguage=Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE,"hi");
        switch (currentNewsLanguage){
            // Every branch clears the list and adds the same ten tab keys, and only the labels and
            // order differ. Home is always the one tab built with false as its third argument.
            case "hi":{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","होम",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","बॉलीवुड",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","लाइफस्टाइल",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","व्यापार",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","दुनियाँ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","तकनीक",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","राष्ट्रीय",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","शिक्षा",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","खेल",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","ऑटो",true,true));
                break;
            }
            case "bn":{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","বাড়ি",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","সিনেমা",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","জীবনধারা",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","প্রযুক্তি",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","ব্যবসা",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","জাতীয়",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","বিশ্ব",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","ক্যারিয়ার",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","ক্রীড়া",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","অটোমোবাইল",true,true));
                break;
            }
            case "ta":{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","வீடு",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","சினிமா",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","வாழ்க்கை முறை",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","தொழில்நுட்பம்",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","வணிகம்",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","தேசிய",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","உலகம்",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","விளையாட்டு",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","தொழில்",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","ஆட்டோ",true,true));
                break;
            }
            case "te":{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","హోమ్",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","సినిమా",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","లైఫ్ స్టైల్",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","టెక్నాలజీ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","బిజినెస్",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","నేషనల్",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","వరల్డ్",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","కెరీర్",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","స్పోర్ట్స్",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","ఆటో",true,true));
                break;
            }
            // The "kn" branch puts Business, Sports and National right after Home. The order added
            // here is the order the tabs take when no saved setting exists.
            case "kn":{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","ಮನೆ",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","ವ್ಯವಹಾರ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","ಕ್ರೀಡೆ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","ರಾಷ್ಟ್ರೀಯ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","ಸಿನೆಮಾ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","ಜೀವನಶೈಲಿ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","ತಂತ್ರಜ್ಞಾನ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","ವಿಶ್ವ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","ವೃತ್ತಿ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","ಆಟೋ",true,true));
                break;
            }
            case "mr":{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","होम",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","सिनेमा",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","जीवनशैली",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","तंत्रज्ञान",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","व्यवसाय",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","राष्ट्रीय",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","दुनियाँ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","शिक्षा",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","खेल",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","ऑटो",true,true));
                break;
            }
            case "gu":{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","હોમ",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","સિનેમા",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","જીવનશૈલી",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","તકનીક",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","વ્યવસાય",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","રાષ્ટ્રીય",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","વિશ્વ",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","કારકિર્દી",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","રમતો",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","ઓટોમોબાઈલ",true,true));
                break;
            }
            default:{
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home","Home",false,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema","Cinema",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","Lifestyle",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World","World",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology","Technology",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business","Business",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National","National",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career","Career",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports","Sports",true,true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto","Auto",true,true));
                break;
            }
        }
        // Clears the list the field holds before the field is pointed at the list read from Paper.
        AnalyticsApplication.savedNewsTabsArrayList.clear();
        Paper.init(context);
        // Paper returns the passed default when nothing is stored under the key. On first run this
        // field and defaultNewsTabsArrayList therefore refer to the same list object.
        AnalyticsApplication.savedNewsTabsArrayList =Paper.book().read(Common.PAPER_NEW_TAB_SETTING, AnalyticsApplication.defaultNewsTabsArrayList);
        // A stored but empty list is handled like a missing one: the defaults are written back to
        // Paper and copied into the saved list.
        if (AnalyticsApplication.savedNewsTabsArrayList.size()<1){
            Paper.book().write(Common.PAPER_NEW_TAB_SETTING, AnalyticsApplication.defaultNewsTabsArrayList);
            AnalyticsApplication.savedNewsTabsArrayList.addAll(AnalyticsApplication.defaultNewsTabsArrayList);
        }
        // The current tab list keeps only enabled tabs, in saved order. A stored set with every
        // tab disabled leaves it empty.
        TabPageAdapter.currentNewsTabsArrayList.clear();
        for (NewsTab newsTab : AnalyticsApplication.savedNewsTabsArrayList){
            if (newsTab.isEnabled()){
                TabPageAdapter.currentNewsTabsArrayList.add(newsTab);
            }
        }
    }

    /**
     * Fills the ten section feed lists for the stored news language, read from the same Paper key
     * and default as setDefaultArrayList. The two switches differ. Here the default branch holds
     * the feeds used for "hi" and there is no "hi" case, while "en" has its own case. "hi" and any
     * unknown code both get the default lists.
     */
    private static void loadRssList(Context context) {
        Paper.init(context);
        String currentNewsLanguage=Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE,"hi");
        switch (currentNewsLanguage){
            // Java takes the default branch only when no case matches, even though it is written
            // first. "hi" reaches it, while "ta" still goes to its own case at the end of the
            // switch.
            default:{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://www.bhaskar.com/rss-feed/1061/"); //bhaskar home
                homeRssArrayList.add("https://www.indiatv.in/rssnews/topstory.xml"); // indiatv home
                homeRssArrayList.add("https://www.bhaskar.com/rss-feed/2322"); //national bhaskar
                homeRssArrayList.add("http://rss.jagran.com/rss/news/national.xml"); //jagran news national
                homeRssArrayList.add("https://www.bhaskarhindi.com/rss/national"); //Bhaskar hindi
                homeRssArrayList.add("https://www.khaskhabar.com/rss-feeds/news-feed.php"); //khaskhabar news-feed

                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://hindi.indiatvnews.com/rssnews/topstory-india.xml");
                nationalRssArrayList.add("http://www.samacharjagat.com/rss/national");
                nationalRssArrayList.add("https://www.bhaskarhindi.com/rss/politics");
                nationalRssArrayList.add("https://hindi.news18.com/rss/khabar/nation/nation.xml");

                worldRssArrayList.clear();
                worldRssArrayList.add("https://hindi.news18.com/rss/khabar/world/rest-of-world.xml");
                worldRssArrayList.add("https://www.bhaskar.com/rss-feed/1125/");
                worldRssArrayList.add("https://www.indiatv.in/rssnews/topstory-world.xml");
                worldRssArrayList.add("https://www.bhaskarhindi.com/rss/international");

                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://hindi.news18.com/rss/khabar/tech/tech.xml"); //news18 tech
                technologyRssArrayList.add("http://rss.jagran.com/rss/technology/tech-news.xml"); //jagran news  tech
                technologyRssArrayList.add("https://www.bhaskar.com/rss-feed/5707/"); // bhaskar tech hindi
                technologyRssArrayList.add("https://www.indiatv.in/rssnews/topstory-tech.xml"); //indiatv technology
                technologyRssArrayList.add("https://www.bhaskarhindi.com/rss/technology");
                technologyRssArrayList.add("https://www.bhaskarhindi.com/rss/gadgets");

                businessRssArrayList.clear();
                businessRssArrayList.add("https://hindi.news18.com/rss/khabar/business/business.xml"); // news18 business hindi
                businessRssArrayList.add("https://www.bhaskar.com/rss-feed/1051/"); // Bhaskar business hindi
                businessRssArrayList.add("https://www.indiatv.in/rssnews/topstory-paisa.xml"); // Indiatv business
                businessRssArrayList.add("http://rss.jagran.com/rss/business/biz.xml"); // Jagran hindi business
                businessRssArrayList.add("https://www.bhaskarhindi.com/rss/business");
                businessRssArrayList.add("https://www.bhaskarhindi.com/rss/market");
                businessRssArrayList.add("https://www.bhaskarhindi.com/rss/real-estate");
                businessRssArrayList.add("https://hindi.news18.com/rss/khabar/business/money-making-tips.xml");


                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://www.indiatv.in/rssnews/topstory-entertainment.xml"); //Indiatv entertainment
                bollywoodRssArrayList.add("https://www.bhaskar.com/rss-feed/11215/");   // bhaskar entertainment bhaskar bollywood hindi
                bollywoodRssArrayList.add("https://www.bhaskarhindi.com/rss/bollywood");
                bollywoodRssArrayList.add("https://www.bhaskarhindi.com/rss/entertainment");
                bollywoodRssArrayList.add("https://hindi.news18.com/rss/khabar/entertainment/entertainment.xml");
                bollywoodRssArrayList.add("https://www.bhaskarhindi.com/rss/television");

                autoRssArrayList.clear();
                autoRssArrayList.add("https://www.bhaskar.com/rss-feed/10711/"); // bhaskar auto hindi
                autoRssArrayList.add("http://rss.jagran.com/rss/automobile/latest-news.xml"); //jagran automobile
                autoRssArrayList.add("http://rss.jagran.com/rss/news/auto.xml");
                autoRssArrayList.add("https://hindi.news18.com/rss/khabar/auto/cars.xml");
                autoRssArrayList.add("https://www.bhaskarhindi.com/rss/automobile");
                autoRssArrayList.add("https://hindi.drivespark.com/rss/drivespark-fb.xml");

                healthRssArrayList.clear();
                healthRssArrayList.add("https://www.indiatv.in/rssnews/topstory-lifestyle.xml");
                healthRssArrayList.add("https://hindi.news18.com/rss/khabar/lifestyle/lifestyle.xml");
                healthRssArrayList.add("https://www.bhaskar.com/rss-feed/7911/"); // bhaskar spritual
                healthRssArrayList.add("https://hindi.news18.com/rss/khabar/lifestyle/health.xml"); // news18 health hindi
                healthRssArrayList.add("https://hindi.news18.com/rss/khabar/lifestyle/recipe.xml"); // news18 recipe
                healthRssArrayList.add("https://www.bhaskarhindi.com/rss/health");
                healthRssArrayList.add("http://zeenews.india.com/hindi/health.xml");


                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://www.bhaskar.com/rss-feed/1053/");   //// bhaskar sports bhaskar cricket hindi
                sportsRssArrayList.add("https://www.indiatv.in/rssnews/topstory-sports.xml");
                sportsRssArrayList.add("https://www.bhaskarhindi.com/rss/cricket");
                sportsRssArrayList.add("https://www.bhaskarhindi.com/rss/sports");

                careerRssArrayList.clear();
                careerRssArrayList.add("https://www.bhaskar.com/rss-feed/11945/"); //// bhaskar Education Hindi
                careerRssArrayList.add("https://www.bhaskarhindi.com/rss/career");
                careerRssArrayList.add("https://www.bhaskarhindi.com/rss/current-affairs");
                careerRssArrayList.add("https://www.bhaskarhindi.com/rss/education");
                careerRssArrayList.add("https://hindi.oneindia.com/rss/hindi-jobs-fb.xml");
                careerRssArrayList.add("https://hindi.news18.com/rss/khabar/business/success-story.xml");
                break;
            }
            // Each language case sets all ten lists, so no list keeps feeds from an earlier
            // language. Some sections, such as auto and career here, get a single feed.
            case "bn":{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://eisamay.indiatimes.com/rssfeedsdefault.cms"); // Eisamay feeds default
                homeRssArrayList.add("https://bengali.news18.com/rss/kolkata.xml"); // News_18 Bengali Kolkata
                homeRssArrayList.add("https://bengali.abplive.com/home/feed"); // abp live bengali home
                homeRssArrayList.add("https://bengali.abplive.com/news/calcutta/feed"); // abp live bengali calcutta news
                homeRssArrayList.add("https://bengali.oneindia.com/rss/news-fb.xml"); // Oneindia news
                homeRssArrayList.add("https://bengali.oneindia.com/rss/west-bengal-news-fb.xml");
                homeRssArrayList.add("https://bengali.oneindia.com/rss/kolkata-fb.xml");
                homeRssArrayList.add("http://eisamay.indiatimes.com/rssfeedstopstories.cms"); //Eisamay Feeds Top stories
                homeRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/kolkata.xml"); // Zeenews bengali Kolkata

                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://bengali.abplive.com/news/nation/feed");
                nationalRssArrayList.add("https://bengali.news18.com/rss/national.xml"); // news18 bengali national feed
                nationalRssArrayList.add("http://eisamay.indiatimes.com/nation/rssfeedsection/15819599.cms");
                nationalRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/nation.xml"); // Zeenews bengali Nation

                worldRssArrayList.clear();
                worldRssArrayList.add("http://eisamay.indiatimes.com/international/rssfeedsection/15819594.cms"); // Eisamay international
                worldRssArrayList.add("https://bengali.news18.com/rss/international.xml");
                worldRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/world.xml"); //Zeenews bengali world

                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://bengali.gizbot.com/rss/news-fb.xml");
                technologyRssArrayList.add("https://bengali.gizbot.com/rss/miscellaneous-fb.xml");

                businessRssArrayList.clear();
                businessRssArrayList.add("http://eisamay.indiatimes.com/business/rssfeedsection/15819574.cms"); //eisamay business
                businessRssArrayList.add("https://bengali.news18.com/rss/business.xml"); //news18 business
                businessRssArrayList.add("https://bengali.oneindia.com/rss/business-fb.xml"); // Oneindia Bengali Business

                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("http://eisamay.indiatimes.com/entertainment/rssfeedsection/15819570.cms"); //eisamay entertainment
                bollywoodRssArrayList.add("https://bengali.abplive.com/entertainment/feed");
                bollywoodRssArrayList.add("https://bengali.news18.com/rss/entertainment.xml");
                bollywoodRssArrayList.add("https://bengali.oneindia.com/rss/movies-fb.xml"); // Oneindia Bengali movies


                autoRssArrayList.clear();
                autoRssArrayList.add("https://timesofindia.indiatimes.com/rssfeeds/74317216.cms"); // Times of india car and bike


                healthRssArrayList.clear();
                healthRssArrayList.add("http://eisamay.indiatimes.com/lifestyle/rssfeedsection/15992436.cms"); //Eisamay Lifestyle
                healthRssArrayList.add("https://bengali.news18.com/rss/life-style.xml");
                healthRssArrayList.add("https://bengali.news18.com/rss/life-style.xml");
                healthRssArrayList.add("http://zeenews.india.com/bengali/health.xml"); //Zeenews bengali health


                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://bengali.abplive.com/sports/feed");
                sportsRssArrayList.add("http://eisamay.indiatimes.com/sports/rssfeedsection/23000116.cms"); //Eisamay sports
                sportsRssArrayList.add("https://bengali.news18.com/rss/sports.xml"); // news18 bengali sports feed
                sportsRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/sports.xml");

                careerRssArrayList.clear();
                careerRssArrayList.add("https://bengali.oneindia.com/rss/jobs-fb.xml"); // Oneindia Bengali  jobs
                break;
            }
            // With "en", the tab labels come from the default branch of setDefaultArrayList, while
            // these feeds come from this dedicated case.
            case "en":{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory.xml");
                homeRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-india.xml");
                homeRssArrayList.add("http://www.news18.com/rss/india.xml");
                homeRssArrayList.add("https://www.indiatoday.in/rss/home");
                homeRssArrayList.add("https://www.indiatoday.in/rss/1206514");
                homeRssArrayList.add("https://www.indiatoday.in/rss/1206509");
                homeRssArrayList.add("http://timesofindia.indiatimes.com/rssfeedstopstories.cms");
                homeRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/-2128936835.cms");
                homeRssArrayList.add("https://www.thehindu.com/news/national/feeder/default.rss");
                homeRssArrayList.add("https://feeds.feedburner.com/ndtvnews-latest");

                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-india.xml");
                nationalRssArrayList.add("http://www.news18.com/rss/politics.xml");
                nationalRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-politics.xml");
                nationalRssArrayList.add("https://www.indiatoday.in/rss/1206614");
                nationalRssArrayList.add("https://www.indiatoday.in/rss/1206584");
                nationalRssArrayList.add("https://feeds.feedburner.com/ndtvnews-india-news");
                nationalRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/1221656.cms");
                nationalRssArrayList.add("https://feeds.feedburner.com/ndtvnews-trending-news");

                worldRssArrayList.clear();
                worldRssArrayList.add("http://www.news18.com/rss/world.xml");
                worldRssArrayList.add("https://www.indiatoday.in/rss/1206577");
                worldRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-world.xml");
                worldRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/296589292.cms");
                worldRssArrayList.add("https://www.thehindu.com/news/international/feeder/default.rss");
                worldRssArrayList.add("https://feeds.feedburner.com/ndtvnews-world-news");

                technologyRssArrayList.clear();
                technologyRssArrayList.add("http://www.news18.com/rss/tech.xml");
                technologyRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/66949542.cms");
                technologyRssArrayList.add("https://feeds.feedburner.com/gadgets360-latest");

                businessRssArrayList.clear();
                businessRssArrayList.add("http://www.news18.com/rss/business.xml");
                businessRssArrayList.add("https://www.indiatoday.in/rss/1206513");
                businessRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-business.xml");
                businessRssArrayList.add("https://feeds.feedburner.com/ndtvprofit-latest");
                businessRssArrayList.add("https://www.thehindu.com/business/Economy/feeder/default.rss");
                businessRssArrayList.add("https://www.thehindu.com/business/markets/feeder/default.rss");

                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("http://www.news18.com/rss/movies.xml");
                bollywoodRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-entertainment.xml");
                bollywoodRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/1081479906.cms");
                bollywoodRssArrayList.add("https://feeds.feedburner.com/ndtvmovies-latest");
                bollywoodRssArrayList.add("https://www.thehindu.com/entertainment/movies/feeder/default.rss");
                bollywoodRssArrayList.add("http://www.news18.com/rss/tv.xml");

                autoRssArrayList.clear();
                autoRssArrayList.add("https://timesofindia.indiatimes.com/rssfeeds/74317216.cms");
                autoRssArrayList.add("https://feeds.feedburner.com/carandbike-latest");

                healthRssArrayList.clear();
                healthRssArrayList.add("http://www.news18.com/rss/lifestyle.xml");
                healthRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/2886704.cms");
                healthRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-lifestyle.xml");
                healthRssArrayList.add("https://feeds.feedburner.com/ndtvcooks-latest");
                healthRssArrayList.add("https://www.thehindu.com/life-and-style/fashion/feeder/default.rss");
                healthRssArrayList.add("https://www.thehindu.com/life-and-style/fitness/feeder/default.rss");
                healthRssArrayList.add("https://www.thehindu.com/life-and-style/food/feeder/default.rss");


                sportsRssArrayList.clear();
                sportsRssArrayList.add("http://www.news18.com/rss/sports.xml");
                sportsRssArrayList.add("http://www.news18.com/rss/cricketnext.xml");
                sportsRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-sports.xml");
                sportsRssArrayList.add("https://www.indiatoday.in/rss/1206550");
                sportsRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/54829575.cms");
                sportsRssArrayList.add("https://feeds.feedburner.com/ndtvsports-latest");
                sportsRssArrayList.add("https://www.thehindu.com/sport/cricket/feeder/default.rss");
                sportsRssArrayList.add("https://feeds.feedburner.com/ndtvsports-cricket");

                careerRssArrayList.clear();
                careerRssArrayList.add("http://www.news18.com/rss/education-career.xml");
                careerRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/913168846.cms");

                break;
            }
            case "gu":{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://www.gujaratsamachar.com/rss/top-stories"); // gujarat samachar home
                homeRssArrayList.add("https://gujarati.abplive.com/home/feed"); // abp live gujarati home
                homeRssArrayList.add("https://gujarati.abplive.com/news/gujarat/feed"); // abp live gujarati gujarat news
                homeRssArrayList.add("https://www.gujaratsamachar.com/rss/category/gujarat");
                homeRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-fb.xml");
                homeRssArrayList.add("https://www.gujaratsamachar.com/rss/city/ahmedabad");
                homeRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-news-fb.xml");

                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://gujarati.abplive.com/news/india/feed");
                nationalRssArrayList.add("https://gujarati.news18.com/rss/india.xml");
                nationalRssArrayList.add("https://www.gujaratsamachar.com/rss/category/national");

                worldRssArrayList.clear();
                worldRssArrayList.add("https://gujarati.news18.com/rss/world.xml");
                worldRssArrayList.add("https://www.gujaratsamachar.com/rss/category/international");
                worldRssArrayList.add("https://gujarati.abplive.com/news/world/feed");
                worldRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-news-world-fb.xml");


                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://gujarati.news18.com/rss/tech.xml");
                technologyRssArrayList.add("https://www.gujaratsamachar.com/rss/category/science-technology");
                technologyRssArrayList.add("https://gujarati.gizbot.com/rss/");
                technologyRssArrayList.add("https://gujarati.abplive.com/technology/gadgets/feed");

                businessRssArrayList.clear();
                businessRssArrayList.add("https://www.gujaratsamachar.com/rss/category/business");
                businessRssArrayList.add("https://gujarati.abplive.com/business/feed");
                businessRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-business-fb.xml");

                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://gujarati.news18.com/rss/entertainment.xml");
                bollywoodRssArrayList.add("https://gujarati.news18.com/rss/movies.xml");
                bollywoodRssArrayList.add("https://gujarati.abplive.com/entertainment/feed");
                bollywoodRssArrayList.add("https://www.gujaratsamachar.com/rss/category/entertainment");

                // The "gu" auto list, like the "mr" one, repeats the six auto feeds of the default
                // branch, so those users see the same auto feeds as "hi".
                autoRssArrayList.clear();
                autoRssArrayList.add("https://www.bhaskar.com/rss-feed/10711/"); // bhaskar auto hindi
                autoRssArrayList.add("http://rss.jagran.com/rss/automobile/latest-news.xml"); //jagran automobile
                autoRssArrayList.add("http://rss.jagran.com/rss/news/auto.xml");
                autoRssArrayList.add("https://hindi.news18.com/rss/khabar/auto/cars.xml");
                autoRssArrayList.add("https://www.bhaskarhindi.com/rss/automobile");
                autoRssArrayList.add("https://hindi.drivespark.com/rss/drivespark-fb.xml");

                healthRssArrayList.clear();
                healthRssArrayList.add("https://gujarati.news18.com/rss/lifestyle.xml");
                healthRssArrayList.add("https://www.gujaratsamachar.com/rss/category/health");
                healthRssArrayList.add("https://www.gujaratsamachar.com/rss/category/lifestyle-fashion");
                healthRssArrayList.add("https://gujarati.abplive.com/entertainment/lifestyle/feed");
                healthRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-astrology-fb.xml");


                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://gujarati.news18.com/rss/cricket.xml");
                sportsRssArrayList.add("https://www.gujaratsamachar.com/rss/category/sports");
                sportsRssArrayList.add("https://gujarati.abplive.com/sports/feed");
                sportsRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-sports-fb.xml");

                careerRssArrayList.clear();
                careerRssArrayList.add("https://gujarati.oneindia.com/rss/jobs-fb.xml");
                break;
            }
            case "kn":{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://vijaykarnataka.com/news/rssfeedsection/10753874.cms"); //vijayakarnataka news
                homeRssArrayList.add("https://vijaykarnataka.com/bengaluru%20city/rssfeedsection/11182323.cms"); //vijayakarnataka bengaluru
                homeRssArrayList.add("https://vijaykarnataka.com/karnataka/rssfeedsection/10765233.cms"); //vijayakarnataka karnataka
                homeRssArrayList.add("http://vijaykarnataka.com/state/rssfeedsection/10738526.cms"); //vijatkarnataka state
                homeRssArrayList.add("https://kannada.oneindia.com/rss/kannada-fb.xml");

                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B0%E0%B2%BE%E0%B2%B7%E0%B3%8D%E0%B2%9F%E0%B3%8D%E0%B2%B0%E0%B3%80%E0%B2%AF/rssfeed/?id=2&getXmlFeed=true");
                nationalRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B0%E0%B2%BE%E0%B2%9C%E0%B2%95%E0%B3%80%E0%B2%AF/rssfeed/?id=14&getXmlFeed=true");
                nationalRssArrayList.add("https://vijaykarnataka.com/rssfeedstopstories.cms");

                worldRssArrayList.clear();
                worldRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%85%E0%B2%82%E0%B2%A4%E0%B2%BE%E0%B2%B0%E0%B2%BE%E0%B2%B7%E0%B3%8D%E0%B2%9F%E0%B3%8D%E0%B2%B0%E0%B3%80%E0%B2%AF/rssfeed/?id=4&getXmlFeed=true");

                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://kannada.gizbot.com/rss/news-fb.xml"); //gizbot kannada news
                technologyRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B5%E0%B2%BF%E0%B2%9C%E0%B3%8D%E0%B2%9E%E0%B2%BE%E0%B2%A8-%E0%B2%A4%E0%B2%82%E0%B2%A4%E0%B3%8D%E0%B2%B0%E0%B2%9C%E0%B3%8D%E0%B2%9E%E0%B2%BE%E0%B2%A8/rssfeed/?id=15&getXmlFeed=true");
                technologyRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%97%E0%B3%8D%E0%B2%AF%E0%B2%BE%E0%B2%A1%E0%B3%8D%E0%B2%9C%E0%B3%86%E0%B2%9F%E0%B3%8D%E0%B2%B8%E0%B3%8D/rssfeed/?id=163&getXmlFeed=true");
                technologyRssArrayList.add("https://kannada.gizbot.com/rss/mobile-fb.xml");

                businessRssArrayList.clear();
                businessRssArrayList.add("http://vijaykarnataka.com/rssfeedsection/10738503.cms"); // vijayakarnataka business
                businessRssArrayList.add("https://kannada.goodreturns.in/rss/goodreturns-fb.xml");
                businessRssArrayList.add("https://kannada.goodreturns.in/rss/kannada-money-news-fb.xml");
                businessRssArrayList.add("https://kannada.goodreturns.in/rss/kannada-money-personal-finance-fb.xml");

                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("http://vijaykarnataka.com/rssfeedsection/10738512.cms"); //vijayakarnataka entertainment
                bollywoodRssArrayList.add("https://kannada.filmibeat.com/rss/filmibeat-kannada-fb.xml"); // filmibeat kannada
                bollywoodRssArrayList.add("https://vijaykarnataka.com/vk-gallery/actress/rssfeedsphoto/27240381.cms");
                bollywoodRssArrayList.add("https://kannada.filmibeat.com/rss/filmibeat-kannada-bollywood-fb.xml");
                bollywoodRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B8%E0%B2%BF%E0%B2%A8%E0%B2%BF%E0%B2%AE%E0%B2%BE/%E0%B2%B8%E0%B2%BF%E0%B2%A8%E0%B2%BF%E0%B2%AE%E0%B2%BE-%E0%B2%B8%E0%B3%81%E0%B2%A6%E0%B3%8D%E0%B2%A6%E0%B2%BF/rssfeed/?id=18&getXmlFeed=true");

                autoRssArrayList.clear();
                autoRssArrayList.add("https://vijaykarnataka.com/petrol%20price%20diesel%20price%20today/rssfeedsection/65120360.cms"); //vijayakarnataka automobile
                autoRssArrayList.add("https://kannada.drivespark.com/rss/drivespark-fb.xml");

                healthRssArrayList.clear();
                healthRssArrayList.add("http://vijaykarnataka.com/lifestyle/rssfeedsection/11180569.cms"); //vijayakarnataka lifestyle
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-fb.xml"); // boldsky kannada
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-recipes-fb.xml"); // boldsky kannada recipes
                healthRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%9C%E0%B3%80%E0%B2%B5%E0%B2%A8%E0%B2%B6%E0%B3%88%E0%B2%B2%E0%B2%BF/rssfeed/?id=9&getXmlFeed=true");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-beauty-fb.xml");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-health-fb.xml");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-homegarden-fb.xml");
                healthRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%86%E0%B2%B0%E0%B3%8B%E0%B2%97%E0%B3%8D%E0%B2%AF/rssfeed/?id=11&getXmlFeed=true");


                sportsRssArrayList.clear();
                sportsRssArrayList.add("http://vijaykarnataka.com/sportshome/rssfeedsection/10738520.cms"); //vijayakarnataka sports
                sportsRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%95%E0%B3%8D%E0%B2%B0%E0%B2%BF%E0%B2%95%E0%B3%86%E0%B2%9F%E0%B3%8D/rssfeed/?id=6&getXmlFeed=true");
                sportsRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%95%E0%B3%8D%E0%B2%B0%E0%B3%80%E0%B2%A1%E0%B3%86/rssfeed/?id=5&getXmlFeed=true");

                careerRssArrayList.clear();
                careerRssArrayList.add("http://vijaykarnataka.com/jobs/rssfeedsection/11180449.cms"); //vijayakarnataka jobs

                break;
            }
            case "mr":{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://maharashtratimes.com/rssfeedsdefault.cms"); //times report feeds default
                homeRssArrayList.add("https://maharashtratimes.com/rssfeedstopstories.cms"); // times report feeds top stories
                homeRssArrayList.add("https://marathi.abplive.com/home/feed");
                homeRssArrayList.add("https://marathi.abplive.com/news/maharashtra/feed");
                homeRssArrayList.add("https://marathi.abplive.com/news/mumbai/feed");
                homeRssArrayList.add("https://maharashtratimes.com/maharashtra/rssfeedsection/2429066.cms");
                homeRssArrayList.add("https://maharashtratimes.com/pune%20news/rssfeedsection/2429654.cms");
                homeRssArrayList.add("https://www.loksatta.com/feed/"); // local satta
                homeRssArrayList.add("http://zeenews.india.com/marathi/rss/maharashtra-news.xml");
                homeRssArrayList.add("http://zeenews.india.com/marathi/rss/mumbai-news.xml");
                homeRssArrayList.add("https://www.loksatta.com/mumbai/feed/"); // local satta


                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://marathi.abplive.com/news/india/feed");
                nationalRssArrayList.add("https://maharashtratimes.com/nation/rssfeedsection/2429064.cms");
                nationalRssArrayList.add("https://www.esakal.com/c02-feeds.xml");
                nationalRssArrayList.add("http://zeenews.india.com/marathi/rss/india-news.xml");

                worldRssArrayList.clear();
                worldRssArrayList.add("https://maharashtratimes.com/international/rssfeedsection/47416501.cms");
                worldRssArrayList.add("https://marathi.abplive.com/news/world/feed");
                worldRssArrayList.add("http://zeenews.india.com/marathi/rss/world-news.xml");

                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://www.esakal.com/c26-feeds.xml");
                technologyRssArrayList.add("https://marathi.abplive.com/news/technology/feed");
                technologyRssArrayList.add("https://maharashtratimes.com/infotech/rssfeedsection/2499221.cms");
                technologyRssArrayList.add("http://zeenews.india.com/marathi/rss/technology-news.xml");

                businessRssArrayList.clear();
                businessRssArrayList.add("https://maharashtratimes.com/business/rssfeedsection/47416711.cms");
                businessRssArrayList.add("https://www.loksatta.com/arthasatta/feed/"); //loksatta
                businessRssArrayList.add("https://www.loksatta.com/arthvrutant/feed"); //loksatta

                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://maharashtratimes.com/cinemagic/rssfeedsection/19359255.cms");
                bollywoodRssArrayList.add("https://www.loksatta.com/manoranjan/feed"); // loksatta manoranjan feed
                bollywoodRssArrayList.add("https://marathi.abplive.com/theatre/feed");
                bollywoodRssArrayList.add("https://marathi.abplive.com/entertainment/bollywood/feed");
                bollywoodRssArrayList.add("http://zeenews.india.com/marathi/rss/entertainment-news.xml");


                autoRssArrayList.clear();
                autoRssArrayList.add("https://www.bhaskar.com/rss-feed/10711/"); // bhaskar auto hindi
                autoRssArrayList.add("http://rss.jagran.com/rss/automobile/latest-news.xml"); //jagran automobile
                autoRssArrayList.add("http://rss.jagran.com/rss/news/auto.xml");
                autoRssArrayList.add("https://hindi.news18.com/rss/khabar/auto/cars.xml");
                autoRssArrayList.add("https://www.bhaskarhindi.com/rss/automobile");
                autoRssArrayList.add("https://hindi.drivespark.com/rss/drivespark-fb.xml");


                healthRssArrayList.clear();
                healthRssArrayList.add("https://maharashtratimes.com/lifestyle/rssfeedsection/2429025.cms");
                healthRssArrayList.add("https://marathi.abplive.com/lifestyle/feed");
                healthRssArrayList.add("http://zeenews.india.com/marathi/rss/women-news.xml");
                healthRssArrayList.add("http://zeenews.india.com/marathi/rss/health-news.xml");
                healthRssArrayList.add("https://www.loksatta.com/lifestyle/feed"); // loksatta


                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://marathi.abplive.com/sports/feed");
                sportsRssArrayList.add("https://maharashtratimes.com/sports/rssfeedsection/2429056.cms");
                sportsRssArrayList.add("http://zeenews.india.com/marathi/rss/sports-news.xml");
                sportsRssArrayList.add("https://www.loksatta.com/krida/feed"); // krida from loksatta

                careerRssArrayList.clear();
                careerRssArrayList.add("https://maharashtratimes.com/career/rssfeedsection/48189591.cms");
                careerRssArrayList.add("https://www.loksatta.com/career-vrutantta/feed"); //loksatta
                careerRssArrayList.add("http://zeenews.india.com/marathi/rss/education-news.xml");
                break;
            }
            case "te":{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://telugu.webdunia.com/rss/news-in-telugu-101.rss");
                homeRssArrayList.add("https://telugu.samayam.com/rssfeedsdefault.cms"); //samayam telagu default
                homeRssArrayList.add("https://telugu.gizbot.com/rss/news-fb.xml");
                homeRssArrayList.add("http://telugu.samayam.com/state%20news/rssfeedsection/48157473.cms");

                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-politics.xml");
                nationalRssArrayList.add("http://telugu.samayam.com/india%20news/rssfeedsection/47120684.cms");
                nationalRssArrayList.add("http://telugu.samayam.com/andhrapradesh/rssfeedsection/75423675.cms");
                nationalRssArrayList.add("https://news.google.com/rss?cf=all&hl=te&gl=IN&ceid=IN:te");

                worldRssArrayList.clear();
                worldRssArrayList.add("http://telugu.samayam.com/international%20news/rssfeedsection/48157894.cms");
                worldRssArrayList.add("http://telugu.samayam.com/nri/rssfeedsection/48239739.cms"); //samayam telagu nri

                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/apps-fb.xml");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/gadgets-fb.xml");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/camera-fb.xml");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/mobile-fb.xml");
                technologyRssArrayList.add("http://telugu.samayam.com/science%20&%20technology/rssfeedsection/47921092.cms");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/computer-fb.xml");

                businessRssArrayList.clear();
                businessRssArrayList.add("https://telugu.goodreturns.in/rss/goodreturns-fb.xml");
                businessRssArrayList.add("https://telugu.goodreturns.in/rss/telugu-money-classroom-fb.xml");
                businessRssArrayList.add("https://telugu.goodreturns.in/rss/telugu-money-personal-finance-fb.xml");
                businessRssArrayList.add("http://telugu.samayam.com/business/rssfeedsection/75423812.cms");

                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://telugu.samayam.com/cinema/rssfeedsection/48238931.cms"); //samayam telugu cinema
                bollywoodRssArrayList.add("https://www.tollywood.net/news/feed/");
                bollywoodRssArrayList.add("https://www.tollywood.net/topstories/feed/");
                bollywoodRssArrayList.add("https://www.cinejosh.com/rss-feed/0/telugu.html");
                bollywoodRssArrayList.add("https://www.cinejosh.com/rss-feed/6/gallery.html");
                bollywoodRssArrayList.add("https://telugu.filmibeat.com/rss/filmibeat-telugu-heroine-fb.xml");

                autoRssArrayList.clear();
                autoRssArrayList.add("https://telugu.drivespark.com/rss/drivespark-fb.xml");

                healthRssArrayList.clear();
                healthRssArrayList.add("http://telugu.samayam.com/beauty%20tips/rssfeedsection/55495951.cms");
                healthRssArrayList.add("https://telugu.samayam.com/lifestyle/rssfeedsection/47120424.cms");
                healthRssArrayList.add("http://telugu.samayam.com/home%20remedies/rssfeedsection/70890116.cms");
                healthRssArrayList.add("http://telugu.samayam.com/fitness/rssfeedsection/70552467.cms");

                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://telugu.samayam.com/sports/rssfeedsection/51238766.cms"); //samayam telagu sports
                sportsRssArrayList.add("http://telugu.samayam.com/sports/rssfeedsection/75423774.cms");

                careerRssArrayList.clear();
                careerRssArrayList.add("https://telugu.samayam.com/education/rssfeedsection/48238599.cms"); //samayam telagu education

                break;
            }
            // The "ta" case is written last but is matched by value like the others, so its place
            // after the default branch does not change which code reaches it.
            case "ta":{
                homeRssArrayList.clear();
                homeRssArrayList.add("https://tamil.samayam.com/rssfeedsdefault.cms"); //samayam TAmil default
                homeRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-fb.xml");
                homeRssArrayList.add("http://rss.dinamalar.com/?cat=fpn"); //dinamalar top news
                homeRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_india"); //The Hindu Tamil India
                homeRssArrayList.add("http://zeenews.india.com/tamil/tamil-nadu.xml"); //Zee news Tamil Tamil Nadu
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://www.vikatan.com/api/v1/collections/latest-news.rss?&time-period=last-24-hours"); //vikatan latest news
                nationalRssArrayList.add("https://www.vikatan.com/api/v1/collections/india-news.rss?&time-period=last-24-hours"); //vikatan India news
                nationalRssArrayList.add("https://tamil.samayam.com/rssfeedstopstories.cms"); //samayam TAmil top stories
                nationalRssArrayList.add("http://zeenews.india.com/tamil/india.xml"); //Zee news Tamil India

                worldRssArrayList.clear();
                worldRssArrayList.add("http://rss.dinamalar.com/?cat=INL1"); //dinamalar world
                worldRssArrayList.add("https://www.vikatan.com/api/v1/collections/international.rss?&time-period=last-24-hours"); //vikatan international world
                worldRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_world"); //The Hindu Tamil world
                worldRssArrayList.add("http://zeenews.india.com/tamil/world.xml"); //Zee news Tamil world

                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://www.vikatan.com/stories.rss?section=technology&time-period=last-24-hours"); //vikatan Technology
                technologyRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_technology");
                technologyRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=10301&time-period=last-24-hours"); //viktan technology
                technologyRssArrayList.add("http://zeenews.india.com/tamil/technology.xml");

                businessRssArrayList.clear();
                businessRssArrayList.add("https://www.vikatan.com/stories.rss?section=business&time-period=last-24-hours"); //vikatan business
                businessRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_business");
                businessRssArrayList.add("http://rss.dinamalar.com/?cat=business1"); //dinamalar business1
                businessRssArrayList.add("https://tamil.goodreturns.in/rss/goodreturns-fb.xml");
                businessRssArrayList.add("https://tamil.goodreturns.in/rss/tamil-money-news-fb.xml");
                businessRssArrayList.add("https://tamil.goodreturns.in/rss/tamil.money-personal-finance-fb.xml");

                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("http://cinema.dinamalar.com/rss.php");
                bollywoodRssArrayList.add("https://www.vikatan.com/api/v1/collections/kollywood-entertainment.rss?&time-period=last-24-hours");
                bollywoodRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_cinema");
                bollywoodRssArrayList.add("https://tamil.filmibeat.com/rss/filmibeat-tamil-fb.xml"); //filmibeat TAmil
                bollywoodRssArrayList.add("https://tamil.samayam.com/cinema/rssfeedsection/48237837.cms"); // samayam TAmil Cinema
                bollywoodRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=8956&time-period=last-24-hours"); //vikatan entertainment
                bollywoodRssArrayList.add("http://zeenews.india.com/tamil/movies.xml");

                autoRssArrayList.clear();
                autoRssArrayList.add("https://www.vikatan.com/api/v1/collections/automobile.rss?&time-period=last-24-hours");
                autoRssArrayList.add("https://tamil.drivespark.com/rss/drivespark-fb.xml");

                healthRssArrayList.clear();
                healthRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=8963&time-period=last-24-hours"); //vikatan lifestyle
                healthRssArrayList.add("https://tamil.samayam.com/lifestyle/rssfeedsection/45939394.cms"); //samayam TAmil Lifestyle
                healthRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-fashion-fb.xml"); // boldsky TAmil faswhion
                healthRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-beauty-fb.xml"); // boldsky TAmil beauty
                healthRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-beauty-fb.xml");
                healthRssArrayList.add("http://zeenews.india.com/tamil/health.xml"); //Zeenews Tamil health


                sportsRssArrayList.clear();
                sportsRssArrayList.add("http://sports.dinamalar.com/rssfeed.php"); //dinamalar sportsfeed
                sportsRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=8967&time-period=last-24-hours"); //vikatan sports
                sportsRssArrayList.add("https://tamil.samayam.com/sports/rssfeedsection/47766652.cms"); //samayam TAmil Sports
                sportsRssArrayList.add("http://zeenews.india.com/tamil/city.xml"); //Zeenews Tamil city


                careerRssArrayList.clear();
                careerRssArrayList.add("https://tamil.oneindia.com/rss/tamil-motivational-stories-fb.xml");
                break;
            }
        }
    }

    /**
     * Starts three reads under appRef in the master database and copies the results into the
     * static fields. Manage_RSS keeps a lasting listener, so later edits of the RSS key reach the
     * app while it runs. AdUnits and Auto_Notification are read once per call. It needs the
     * masterDatabase set by init, and the AdUnits callback keeps context for loadInterstitialAds.
     */
    public static void loadFirebaseData(Context context){
        // The path is appRef/DashBoard/Manage_RSS. When masterDatabase is null this call throws
        // before any listener is set.
        DatabaseReference rssKeyReference=masterDatabase.getReference(appRef).child("DashBoard").child("Manage_RSS");
        // keepSynced keeps the local copy of this path updated. With persistence on, that copy is
        // what reads see while offline.
        rssKeyReference.keepSynced(true);
        // The listener is never removed, so each call of this method adds another one on the same
        // path.
        rssKeyReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    try {
                        if (dataSnapshot.child("RSS_API_KEY").exists()){
                            // Only a present key replaces the value. A removed key leaves the last
                            // value in place, both in memory and in Paper.
                            RSS_API_KEY=dataSnapshot.child("RSS_API_KEY").getValue(String.class);
                            Paper.book().write(Common.PAPER_RSS_API, Objects.requireNonNull(dataSnapshot.child("RSS_API_KEY").getValue(String.class)));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Cancellation is ignored, so a denied or failed read leaves RSS_API_KEY as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        FirebaseDatabase.getInstance();
        DatabaseReference myRef = masterDatabase.getReference(appRef).child("AdUnits");
        myRef.keepSynced(true);
        // A single-value read, so later edits under AdUnits reach the app only on the next process
        // start. With persistence on it can be answered from the local cache, which keepSynced
        // above keeps current.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        if (dataSnapshot.child("Ads_Status").exists()) {
                            ADS_STATUS = dataSnapshot.child("Ads_Status").getValue(String.class);
                            // Any value other than exactly "on" turns ads off. An absent
                            // Ads_Status keeps the current flag.
                            if (ADS_STATUS.equals("on")){
                                IS_SHOW_ADS=true;
                            }else {
                                IS_SHOW_ADS=false;
                            }
                        }
                        if (dataSnapshot.child("Ads_Pref").exists()){
                            ADS_PREF=dataSnapshot.child("Ads_Pref").getValue(String.class);
                        }
                        // Keys read without an exists check become null when absent from the data,
                        // replacing the coded default. The guarded keys around them keep their
                        // earlier value instead.
                        ADPREF_FEED_CLICK = dataSnapshot.child("AdPref_Feed_Click").getValue(String.class);
                        ADPREF_FEED_BANNER = dataSnapshot.child("AdPref_Feed_Banner").getValue(String.class);
                        if (dataSnapshot.child("AdPref_Home_Banner").exists()){
                            ADPREF_HOME_BANNER = dataSnapshot.child("AdPref_Home_Banner").getValue(String.class);
                        }
                        if (dataSnapshot.child("ADPREF_BOTTOM_BANNER").exists()){
                            ADPREF_BOTTOM_BANNER = dataSnapshot.child("ADPREF_BOTTOM_BANNER").getValue(String.class);
                        }
                        ADPREF_EXIT_BACKPRESS  = dataSnapshot.child("AdPref_Exit_Backpress").getValue(String.class);
                        ADPREF_WEBVIEW_BACKPRESS = dataSnapshot.child("AdPref_Webview_Backpress").getValue(String.class);
                        ADFORMAT_WEBVIEW = dataSnapshot.child("AdFormat_Webview").getValue(String.class);
                        if (dataSnapshot.child("Section_Banner_Status").exists()){
                            SECTION_BANNER_STATUS = dataSnapshot.child("Section_Banner_Status").getValue(String.class);
                        }
                        if (dataSnapshot.child("Webview_Banner_Status").exists()){
                            WEBVIEW_BANNER_STATUS = dataSnapshot.child("Webview_Banner_Status").getValue(String.class);
                        }

                        if (dataSnapshot.child("EResult_Backpress_Ad_Status").exists()){
                            ERESULT_BACKPRESS_AD_STATUS = dataSnapshot.child("EResult_Backpress_Ad_Status").getValue(String.class);
                        }
                        if (dataSnapshot.child("EResult_Click_Ad_Status").exists()){
                            ERESULT_CLICK_AD_STATUS = dataSnapshot.child("EResult_Click_Ad_Status").getValue(String.class);
                        }
                        ADMOB_APP_ID = dataSnapshot.child("ADMOB_APP_ID").getValue(String.class);
                        // The integer keys are unboxed directly. A missing one yields null and the
                        // unboxing throws. The catch below then ends the parsing, and every field
                        // after it keeps its previous value, including the Facebook ids and the
                        // loadInterstitialAds call.
                        MENU_TRANSITION_FREQUENCY = dataSnapshot.child("Transition_Frequency_Menu").getValue(int.class);
                        DETAILS_TRANSITION_FREQUENCY = dataSnapshot.child("Transition_Frequency_Details").getValue(int.class);
                        BACKPRESS_VIDEO_FREQUENCY = dataSnapshot.child("Backpress_Video_Frequency").getValue(int.class);
                        FEED_BANNER_FREQUENCY = dataSnapshot.child("Feed_Banner_Frequency").getValue(int.class);
                        MFEED_BANNER_TYPE = dataSnapshot.child("MFeed_Banner_Type").getValue(String.class);
                        if (dataSnapshot.child("Main_Banner").exists()) {
                            MAIN_BANNER = dataSnapshot.child("Main_Banner").getValue(String.class);
                        }
                        SECOND_BANNER = dataSnapshot.child("Second_Banner").getValue(String.class);
                        if (dataSnapshot.child("Main_Interstitial").exists()){
                            MAIN_INTERSTITIAL = dataSnapshot.child("Main_Interstitial").getValue(String.class);
                        }
                        if (dataSnapshot.child("Second_Interstitial").exists()) {
                            SECOND_INTERSTITIAL = dataSnapshot.child("Second_Interstitial").getValue(String.class);
                        }
                        MAIN_REWARDED_VIDEO = dataSnapshot.child("Main_Rewarded_Video").getValue(String.class);
                        SECOND_REWARDED_VIDEO = dataSnapshot.child("Second_Rewarded_Video").getValue(String.class);

                        // The Facebook ids are read only when FB_Main_Banner exists, and
                        // loadInterstitialAds runs only inside this block. Without that key, no
                        // interstitial of either network is preloaded here.
                        if (dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Banner").exists()) {
                            FB_MAIN_BANNER = dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Banner").getValue(String.class);
                            FB_SECOND_BANNER = dataSnapshot.child("Facebook_AdUnits").child("FB_Second_Banner").getValue(String.class);
                            FB_MAIN_RECTANGLE= dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Rectangle").getValue(String.class);
                            FB_MAIN_INTERSTITIAL = dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Interstitial").getValue(String.class);
                            FB_MAIN_NATIVE= dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Native").getValue(String.class);
                            loadInterstitialAds(context);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // A cancelled read leaves every ad field at its earlier value, usually the coded
            // default.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // The auto notifications: each key's status (off when missing) and the hour from which it
        // may be sent. Read once, like the AdUnits block.
        DatabaseReference autoNotificationRef = masterDatabase.getReference(appRef).child("DashBoard").child("Auto_Notification");
        // keepSynced keeps this path cached on the device, so the one-time read below can be
        // answered locally when offline.
        autoNotificationRef.keepSynced(true);
        autoNotificationRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.child("ANS_ONE").exists()) {
                        // A missing STATUS reads as null, which this comparison turns into false
                        // without throwing.
                        ANS_ONE_STATUS = Boolean.TRUE.equals(dataSnapshot.child("ANS_ONE").child("STATUS").getValue(Boolean.class));
                        // A missing SCHEDULED_HOUR makes the int unboxing throw after the status
                        // is already set. The catch then skips every entry after this one, in the
                        // order ONE, THREE, FIVE, SIX.
                        ANS_ONE_SCHEDULED_HOUR = dataSnapshot.child("ANS_ONE").child("SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_THREE").exists()) {
                        ANS_THREE_STATUS = Boolean.TRUE.equals(dataSnapshot.child("ANS_THREE").child("STATUS").getValue(Boolean.class));
                        ANS_THREE_SCHEDULED_HOUR = dataSnapshot.child("ANS_THREE").child("SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_FIVE").exists()) {
                        ANS_FIVE_STATUS = Boolean.TRUE.equals(dataSnapshot.child("ANS_FIVE").child("STATUS").getValue(Boolean.class));
                        ANS_FIVE_SCHEDULED_HOUR = dataSnapshot.child("ANS_FIVE").child("SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_SIX").exists()) {
                        ANS_SIX_STATUS = Boolean.TRUE.equals(dataSnapshot.child("ANS_SIX").child("STATUS").getValue(Boolean.class));
                        ANS_SIX_SCHEDULED_HOUR = dataSnapshot.child("ANS_SIX").child("SCHEDULED_HOUR").getValue(int.class);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Returns the database of a second Firebase app named master, built from coded options with
     * its own database URL, so the remote settings are read from a different project than the
     * default one. Any exception is printed and the method returns null.
     */
    public static FirebaseDatabase connectWithMasterControl(Context context){
        try {
            FirebaseDatabase mydb;
            boolean partnerLogin = false;
            List<FirebaseApp> partnersList = FirebaseApp.getApps(context);
            // Scans the apps already registered. A match means an earlier call made the app, and
            // initializeApp rejects a name that is already taken, so the existing app is reused.
            for (FirebaseApp firebaseApp : partnersList) {
                if (firebaseApp.getName().equals("master")) {
                    partnerLogin = true;
                }
            }
            FirebaseOptions firebaseOptions = new FirebaseOptions.Builder()
                    .setApplicationId("YOUR_FIREBASE_APP_ID")
                    .setApiKey("YOUR_FIREBASE_API_KEY")
                    .setDatabaseUrl("https://master-control.example/").build();
            // Only the first call in a process initializes the named app, and later calls fetch it
            // by name. The options are used only in that first case.
            FirebaseApp firebaseApp = partnerLogin ? FirebaseApp.getInstance("master")
                    : FirebaseApp.initializeApp(context, firebaseOptions, "master");
            mydb = FirebaseDatabase.getInstance(firebaseApp);
            return mydb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * synchronized on the application instance, so two threads cannot both create a tracker. init
     * must have set sAnalytics first, or the first call throws.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            // Built from the tracker settings in the global_tracker XML resource.
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }
}
