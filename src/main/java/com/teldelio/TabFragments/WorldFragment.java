/*
 * Shows a scrolling list of news items built from the feed URLs in
 * AnalyticsApplication.worldRssArrayList; each URL is requested through a JSON endpoint and the
 * answer parsed by Gson into RSSObject. loadFeedData fetches the first URL and builds the adapter,
 * and reaching the end of the list makes loadMoreFeedData fetch the URL at currentPage and append
 * its items. A feed whose title matches NewsFragment.previousFeed is skipped and the next URL is
 * tried. The scroll listener and the tasks' callbacks share currentPage, isLoading and
 * feedItemsArrayList, where a null entry stands for the loading row. Pull-to-refresh only shuffles
 * what is loaded, and a banner ad is added when the app's flags allow it.
 */
package com.teldelio.TabFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldelio.Adapter.EndlessRecyclerOnScrollListener;
import com.teldelio.Adapter.NewFeedAdapter;
import com.teldelio.AnalyticsApplication;
import com.teldelio.Common.HTTPDataHandler;
import com.teldelio.Model.Item;
import com.teldelio.Model.RSSObject;
import com.teldelio.NewsFragment;
import com.teldelio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class WorldFragment extends Fragment {
    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/1125";
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_API_KEY";
    NestedScrollView nestedScrollView;
    RecyclerView verticalRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressbar;
    /**
     * Holds the shown rows; the first accepted feed replaces it with that feed's own item list,
     * and later feeds are appended to it.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    /**
     * Index into the URL list of the next fetch; it is reset to 0 when the first fetch starts and
     * goes up by one after each fetch ends, accepted or not.
     */
    private int currentPage = 0;
    NewFeedAdapter feedAdapter;
    /**
     * True from the moment a further fetch is set in motion until its result arrives; it keeps
     * repeated scroll events from starting a second fetch.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_world, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh fetches nothing: it reorders the loaded items in place, a null loading
                // row included, and builds a new adapter over them.
                Collections.shuffle(feedItemsArrayList);
                setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        final LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(verticalLayoutManager);
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(verticalLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // With three URLs, the first load leaves currentPage at 1, so scrolling can fetch
                // index 1 and then 2; at 3 it does nothing more.
                if (!isLoading && currentPage < AnalyticsApplication.worldRssArrayList.size()) {
                    isLoading = true;

                    //set loading progress
                    verticalRecyclerView.post(new Runnable() {
                        public void run() {
                            // feedAdapter is still null until a feed has been accepted, and then
                            // no loading row is added.
                            if (feedAdapter != null) {

                                //add null , so the adapter will check view_type and show progress bar at bottom
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });

                    // The fetch starts 500 ms later, so the loading row is on screen first, unless
                    // the fragment has gone by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() == null) {
                                return;
                            }
                            Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                            loadMoreFeedData(getContext(), AnalyticsApplication.worldRssArrayList);
                        }
                    }, 500);

                }
            }
        });
        loadFeedData(getContext(), AnalyticsApplication.worldRssArrayList);

        try {
            // Any exception in the ad setup, such as a missing context in requireNonNull or a null
            // flag string, is printed and does not stop the feed.
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {

                AdView adView;
                // Only the value big chooses the 250-high rectangle placement; any other value
                // gives the 50-high banner.
                if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")) {
                    adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                } else {
                    adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                }

                final LinearLayout adContainer = view.findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();

                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    // The container is made visible only here, once an ad has loaded; the error
                    // callback leaves it as it was.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Show the ad
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                adView.setAdListener(adListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs at least one URL in feedArrayList, since get(0) is evaluated before the task runs and
     * throws on an empty list.
     */
    private void loadFeedData(final Context context, final ArrayList<String> feedArrayList) {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Resetting here and adding one in onPostExecute leaves currentPage at 1 after the
                // first fetch, so further loads begin at the second URL.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                // Runs off the main thread; the returned text is parsed in onPostExecute, which
                // runs on it.
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                swipeRefreshLayout.setRefreshing(false);

                // Counted before the result is judged, so a rejected first feed makes the chained
                // call below fetch index 1.
                currentPage++;
                isLoading = false;

                try {
                    // The spinner is hidden before parsing, so it is gone even when the JSON fails
                    // to parse.
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(s, RSSObject.class);
                    // A response is accepted only if it parses, has a feed and its feed title
                    // differs from NewsFragment.previousFeed. That field is static, so a title
                    // already seen, even from another tab, counts as no new data. A null response
                    // parses to null, and an error answer has no feed.
                    if (rssObject != null && rssObject.getFeed() != null &&
                            !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)) {
                        // The feed's own list becomes the backing list, so later appends and
                        // shuffles change it.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);

                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                    } else {
                        // When the first feed is rejected, feedAdapter is normally still null, so
                        // no loading row is added and loadMoreFeedData goes straight on with the
                        // next URL.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            isLoading = true;

                            //set loading progress
                            if (feedAdapter != null) {

                                //add null , so the adapter will check view_type and show progress bar at bottom
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            loadMoreFeedData(getContext(), feedArrayList);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed response is only printed; the list stays as it was, with
                    // isLoading already false.
                    e.printStackTrace();
                }
            }
        }.execute(RSS_TO_JSON_API + feedArrayList.get(0) + AnalyticsApplication.RSS_API_KEY);
    }

    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        // A one-element array lets the anonymous task replace the list, which a captured local
        // variable could not be.
        final ArrayList[] newItemArrayList = {new ArrayList<>()};
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear(); // clear it first
            }

            @Override
            protected String doInBackground(String... strings) {
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    // Cleared first so the rejection branch below can start the next fetch itself.
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(s, RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();

                        // Drops the null loading row, wherever a refresh has shuffled it. With 21
                        // entries and the row at the end, position 20 is removed and reported.
                        int loadingRow = feedItemsArrayList.indexOf(null);
                        if (loadingRow >= 0) {
                            feedItemsArrayList.remove(loadingRow);
                            feedAdapter.notifyItemRemoved(loadingRow);
                        }

                        // Recorded before addAll so the notice names the first new row: with 20
                        // rows left and 10 new items, rows 20 to 29 are reported.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                        } else {
                            // feedAdapter is null only while no feed has been shown, so the list
                            // is built here for the first time.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                    } else {
                        // A rejected feed chains straight to the next one, until a feed is
                        // accepted or the URLs run out. The loading row of this fetch stays for
                        // the next one, and goes when none is left.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            isLoading = true;

                            //set loading progress
                            if (feedAdapter != null && !feedItemsArrayList.contains(null)) {

                                //add null , so the adapter will check view_type and show progress bar at bottom
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            loadMoreFeedData(getContext(), feedArrayList);
                        } else if (feedItemsArrayList.remove(null)) {
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A parse error ends the chain, so any loading row is taken away.
                    if (feedItemsArrayList.remove(null)) {
                        feedAdapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute(RSS_TO_JSON_API + feedArrayList.get(currentPage) + AnalyticsApplication.RSS_API_KEY);
    }


    /**
     * The parameter named adapter is the RecyclerView. Each call makes a new NewFeedAdapter over
     * the given list and keeps it in feedAdapter; a null context changes nothing.
     */
    public void setAdapter(RecyclerView adapter, ArrayList<Item> feedItemList, Context context) {
        if (context != null) {
            feedAdapter = new NewFeedAdapter(feedItemList, context);
            adapter.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        }
    }
}
