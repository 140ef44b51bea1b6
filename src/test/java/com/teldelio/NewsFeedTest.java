/*
 * Tests of the news tabs on the start page. Most tests restart the app with a language and a list
 * of tabs, open the start screen, pick a page from the tab pager and poll its RecyclerView until
 * the expected titles arrive. They cover loading more on scroll, passing over failed or repeated
 * feeds, the info and update strips, item clicks with the interstitial count, the ad adapter's
 * slot layout, leaving or reloading a tab mid-load, and each tab's own first feed.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.teldelio.Adapter.FeedAdapterWithAds;
import com.teldelio.Common.HTTPDataHandler;
import com.teldelio.Model.NewsTab;
import com.teldelio.Model.RSSObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsFeedTest extends AppTestBase {

    /**
     * A single Home tab; the result is returned only after its first three titles are in.
     */
    private static RecyclerView homeList() throws Exception {
        startAgain("en", new NewsTab("Home", "Home", false, true));
        Fragment home = showTab(newsTabs(openStartScreen()), 0);
        RecyclerView list = home.requireView().findViewById(R.id.feed_recycler_view);
        waitFor("the first home feed", () -> titles(list).size() == 3);
        return list;
    }

    @Test
    public void theHomeTabAppendsTheNextGoodFeedAtTheBottom() throws Exception {
        RecyclerView list = homeList();
        assertEquals(Arrays.asList("Monsoon reaches Kerala two days early", "Parliament passes the new data bill",
                "Metro line opens in Pune"), titles(list));

        // The second feed fails and the third repeats the first one's title: both are passed over.
        NestedScrollView page = (NestedScrollView) list.getParent().getParent();
        // The largest scroll offset is content height minus viewport height; for example, 3000 px
        // of content in an 1800 px view scrolls to 1200.
        page.scrollTo(0, page.getChildAt(0).getMeasuredHeight() - page.getMeasuredHeight());
        // Five titles means three first-feed titles plus two from the next usable feed.
        waitFor("the next feed", () -> titles(list).size() == 5);
        assertEquals(Arrays.asList("Rupee ends higher against the dollar", "Heatwave warning for five states"),
                titles(list).subList(3, 5));
    }

    @Test
    public void theHomeTabShowsTheInfoStripAndTheUpdateBanner() throws Exception {
        // The info strip is read from masterDatabase and the update banner from firebaseDatabase,
        // so each value goes to its own instance.
        AnalyticsApplication.masterDatabase.getReference("Splash_Browser/DashBoard/News_Info_Message")
                .setValue(map("Info_Layout_Status", "on", "Info_Text", "Results from 8 am"));
        AnalyticsApplication.firebaseDatabase.getReference("Splash_Browser/ForceUpdater")
                .setValue(map("ForceUpdate", "1.1.0", "ForceUpdateStatus", "on", "UpdateLayoutText", "Update for live results"));
        // The root view reaches views outside the tab's fragment, where these strips sit.
        View home = homeList().getRootView();
        assertEquals("Results from 8 am", ((TextView) home.findViewById(R.id.infoText)).getText().toString());
        assertEquals("Update for live results", ((TextView) home.findViewById(R.id.updateText)).getText().toString());
    }

    @Test
    public void aTabListLoadsItsNextFeedWhenScrolledToTheEnd() throws Exception {
        startAgain("en", new NewsTab("Cinema", "Cinema", true, true));
        RecyclerView list = showTab(newsTabs(openStartScreen()), 0).requireView().findViewById(R.id.feed_recycler_view);
        waitFor("the first cinema feed", () -> titles(list).size() == 2);

        // A small scroll is enough for this list to load its next feed: two titles become four.
        list.scrollBy(0, 10);
        waitFor("the next cinema feed", () -> titles(list).size() == 4);
        assertEquals(Arrays.asList("Festival film wins the audience award", "Trailer of the summer thriller is out",
                "Award season opens with a musical", "Web series on cricket gets a date"), titles(list));
    }

    @Test
    public void tappingAnItemOpensItsArticle() throws Exception {
        // An interstitial is due on every tap; none fills, so the article opens at once.
        AnalyticsApplication.masterDatabase.getReference(AnalyticsApplication.appRef).child("AdUnits").setValue(adUnits(1));
        RecyclerView list = homeList();
        // Home list rows are expected to keep their share button hidden.
        assertFalse(list.getChildAt(1).findViewById(R.id.btnShareNews).isShown());
        // Row 1 is the second story, which is why story-2 is the expected URL.
        list.getChildAt(1).performClick();

        Intent article = nextStartedScreen();
        assertEquals(NewsWebView.class.getName(), article.getComponent().getClassName());
        // The intent is opened as a real screen so the URL its WebView loads can be checked.
        NewsWebView screen = open(NewsWebView.class, article);
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals("https://www.indiatvnews.com/home-top/story-2", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anArticleDueForAnAdOpensWhileNoAdIsMadeYet() {
        String link = "https://www.indiatvnews.com/home-top/story-2";
        // With no interstitial loaded, the article must still start, carrying the link as "url".
        AnalyticsApplication.adViewer(link, 1, RuntimeEnvironment.getApplication());
        assertEquals(link, nextStartedScreen().getStringExtra("url"));

        // The chained assignment sets both preferences, so the same no-ad path is tried for the
        // other ad network.
        AnalyticsApplication.ADS_PREF = AnalyticsApplication.ADPREF_FEED_CLICK = "facebook";
        AnalyticsApplication.adViewer(link, 1, RuntimeEnvironment.getApplication());
        assertEquals(link, nextStartedScreen().getStringExtra("url"));
    }

    private static FeedAdapterWithAds adAdapter() {
        // Feeds the rss2json response into an RSSObject and builds the ad adapter with the start
        // screen as context.
        String json = new HTTPDataHandler().GetHTTPData("https://api.rss2json.com/v1/api.json?rss_url=https://www.indiatvnews.com/rssnews/topstory.xml");
        return new FeedAdapterWithAds(new Gson().fromJson(json, RSSObject.class), openStartScreen());
    }

    @Test
    public void theAdAdapterMixesInABannerEveryFourSlots() {
        FeedAdapterWithAds adapter = adAdapter();
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        // Five slots: positions 0 and 4 get view type 1 and positions 1 to 3 get type 0.
        assertEquals("[1, 0, 0, 0, 1]", Arrays.toString(types));
    }

    @Test
    public void theAdAdaptersClickThatIsDueForAnAdOpensTheArticleAndStartsTheCountAgain() {
        FeedAdapterWithAds adapter = adAdapter();
        // Setting the counter to the frequency makes the next click due for an ad.
        adapter.counter = AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY;
        // Slot 1 maps to the first story, story-1; the count then restarts at 1.
        adapter.adViewer(1);
        assertEquals("https://www.indiatvnews.com/home-top/story-1", nextStartedScreen().getStringExtra("url"));
        assertEquals(1, adapter.counter);
    }

    @Test
    public void aTabWhoseNextFeedsFailKeepsNoLoadingRow() throws Exception {
        startAgain("en", new NewsTab("World", "World", true, true));
        RecyclerView list = showTab(newsTabs(openStartScreen()), 0).requireView().findViewById(R.id.feed_recycler_view);
        waitFor("the first world feed", () -> titles(list).size() == 2);

        // Every later world feed fails: the loading row shows, then goes.
        list.scrollBy(0, 10);
        // Three rows are the two stories plus the loading row added by the scroll.
        waitFor("the loading row", () -> list.getAdapter().getItemCount() == 3);
        // Back to two once every later feed has failed, so no loading row is left behind.
        waitFor("the end of the feeds", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTabLeftWhileItWaitsToLoadMoreStaysQuiet() throws Exception {
        startAgain("en");
        ViewPager tabs = newsTabs(openStartScreen());
        // Position 3 is expected to hold the World tab in the default "en" list.
        RecyclerView list = showTab(tabs, 3).requireView().findViewById(R.id.feed_recycler_view);
        waitFor("the first world feed", () -> titles(list).size() == 2);
        list.scrollBy(0, 10);
        // Another tab, far enough for this one to go, at once.
        tabs.setCurrentItem(9, false);
        // Running a second of posted work lets the pending load fire; the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theBusinessTabCanBeScrolledWhileItReloads() throws Exception {
        startAgain("en", new NewsTab("Business", "Business", true, true));
        View tab = showTab(newsTabs(openStartScreen()), 0).requireView();
        RecyclerView list = tab.findViewById(R.id.feed_recycler_view);
        waitFor("the business feed", () -> titles(list).size() == 2);
        RecyclerView.Adapter<?> first = list.getAdapter();

        // The listener that a pull on the list calls.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(tab.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // Scrolling during the reload must not throw; success means a new adapter with two titles.
        list.scrollBy(0, 2000);
        waitFor("the reloaded feed", () -> list.getAdapter() != first && titles(list).size() == 2);
    }

    @Test
    public void eachTabListsItsOwnFeed() throws Exception {
        startAgain("en");
        // Expected first titles keyed by tab name; insertion order is kept for reading only.
        Map<String, String> firstTitles = new LinkedHashMap<>();
        firstTitles.put("Cinema", "Festival film wins the audience award");
        firstTitles.put("Lifestyle", "Five breakfasts that keep you full");
        firstTitles.put("World", "Summit ends with a climate pledge");
        firstTitles.put("Technology", "New phone launched with a bigger battery");
        firstTitles.put("Business", "सेंसेक्स 500 अंक चढ़ा");
        // National's first feed fails, so it moves on to its second.
        firstTitles.put("National", "Assembly session to begin on Monday");
        firstTitles.put("Career", "Board exam dates announced");
        firstTitles.put("Sports", "India win the second test");
        firstTitles.put("Auto", "Electric scooter sales double");

        ViewPager tabs = newsTabs(openStartScreen());
        List<NewsTab> shown = TabPageAdapter.currentNewsTabsArrayList;
        for (int position = 1; position < shown.size(); position++) {
            String name = shown.get(position).getName();
            RecyclerView list = showTab(tabs, position).requireView().findViewById(R.id.feed_recycler_view);
            waitFor(name + "'s feed", () -> !titles(list).isEmpty());
            // The tab name is the failure message, so a mismatch shows which tab it was.
            assertEquals(name, firstTitles.get(name), titles(list).get(0));
        }
        assertFalse(firstTitles.containsKey(shown.get(0).getName()));
    }
}
