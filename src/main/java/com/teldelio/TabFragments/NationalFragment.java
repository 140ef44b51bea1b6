/*
 * Shows a vertical news list built from a list of RSS feed URLs, each fetched through a conversion
 * service that returns the feed as JSON. Once the view is created, the first URL is loaded and its
 * items replace the list. Each time the scroll view reaches the bottom, the URL at index
 * currentPage is fetched and its items are appended; isLoading keeps a second fetch from starting
 * while one is in flight. The static NewsFragment.previousFeed holds the last loaded feed title: a
 * response with the same title is skipped, and the next URL is tried instead. Pull-to-refresh only
 * reshuffles the items already loaded, and a banner ad is added when the global ad settings allow
 * it.
 */
package com.teldelio.TabFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.daldavel.browser.DrawerMainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldelio.Adapter.HorizontalFeedAdapter;
import com.teldelio.Adapter.NewFeedAdapter;
import com.teldelio.AnalyticsApplication;
import com.teldelio.Common.Common;
import com.teldelio.Common.HTTPDataHandler;
import com.teldelio.Model.Item;
import com.teldelio.Model.RSSObject;
import com.teldelio.NewsFragment;
import com.teldelio.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class NationalFragment extends Fragment {

    RecyclerView verticalRecyclerView;
    NewFeedAdapter feedAdapter;
    /**
     * Backing list for the adapter: the first load replaces it, later loads append to it, and a
     * refresh shuffles it in place.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    ProgressBar progressbar, progressbarLoadMore;
    NestedScrollView nestedScrollView;
    SwipeRefreshLayout swipeRefreshLayout;
    public int counter;
    private final String RSS_Link;
    private final String RSS_TO_JSON_API;
    private final String API_KEY;
    /**
     * Index in the URL list of the next feed to fetch. It is reset to 0 before the first load and
     * incremented after every response, whether or not the response is used; after the first load
     * it is 1, so the next page fetches list.get(1).
     */
    private int currentPage = 0;
    /**
     * True from the moment a load-more request is launched until its onPostExecute runs, so
     * repeated bottom-of-scroll events start only one request.
     */
    private boolean isLoading = false;
    // Admob
    public AdView mAdView;

    public InterstitialAd mInterstitialAd;
    public AdRequest adRequest;

    public NationalFragment() {
        RSS_Link = "https://www.bhaskar.com/rss-feed/2322";
        // The service takes the feed URL as its rss_url query value, so request URLs are formed by
        // appending a feed URL and then a key parameter directly to this prefix.
        RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
        API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_national, container, false);
    }

    /**
     * Builds a fresh adapter over the given list and attaches it. It does nothing when the context
     * is null, such as after the fragment is detached, which leaves any earlier adapter in place.
     */
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> items, Context context) {

        if (context != null) {
            feedAdapter = new NewFeedAdapter(items, context);
            recyclerView.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A refresh fetches nothing: it reorders the loaded items and rebuilds the adapter. Both
        // branches stop the spinner so it does not keep running when there is nothing to show.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (feedItemsArrayList != null) {
                        Collections.shuffle(feedItemsArrayList);
                        setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        progressbar = view.findViewById(R.id.progressbar);

        // setup vertical recyclerview
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        // The list cannot scroll by itself, and nested scrolling is off, so the NestedScrollView
        // does all the scrolling; the bottom-of-list check below depends on this.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        verticalRecyclerView.setLayoutManager(layoutManager);
        verticalRecyclerView.setNestedScrollingEnabled(false);

        progressbarLoadMore = view.findViewById(R.id.progressbarLoadMore);

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the child's height minus the viewport
                // height. For example, with 3000 px of content in a 1200 px view, this fires at
                // scrollY 1800. The test needs exact equality.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Fetches only when no request is in flight and URLs remain; with 4 URLs, no
                    // fetch starts once currentPage reaches 4.
                    if (!isLoading && currentPage < AnalyticsApplication.nationalRssArrayList.size()) {
                        progressbarLoadMore.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                        loadMoreFeedData(getContext(), AnalyticsApplication.nationalRssArrayList);
                        // Setting the flag after execute is enough, because onPostExecute runs
                        // later on this same main thread and cannot clear the flag first.
                        isLoading = true;
                    } else {
                        progressbarLoadMore.setVisibility(View.GONE);
                    }

                }
            }
        });
        // The first page starts loading as soon as the views are wired.
        loadFeedData(getContext(), AnalyticsApplication.nationalRssArrayList);

        try {
            // "big" selects the 250-tall rectangle placement and any other value selects the
            // 50-tall banner. The container is made visible only once an ad loads, and any
            // exception from ad setup is printed rather than breaking the fragment.
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {

                final com.facebook.ads.AdView adView;
                if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")) {
                    adView = new com.facebook.ads.AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                } else {
                    adView = new com.facebook.ads.AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                }

// Find the Ad Container
                final LinearLayout adContainer = view.findViewById(R.id.banner_container);

// Add the ad view to your activity layout
                adContainer.addView(adView);

// Request an ad
                adView.loadAd();

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Always fetches index 0 of the list, so an empty list throws here. Its result replaces the
     * list rather than being appended to it.
     */
    private void loadFeedData(Context context, ArrayList<String> rssLinkList) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    // Moves past the URL just consumed, even when its response turns out to be
                    // unusable.
                    currentPage++;
                    isLoading = false;
                    progressbar.setVisibility(View.GONE);
                    Gson mGson = new Gson();
                    // Gson returns null for a null string and throws JsonSyntaxException for
                    // malformed JSON; the null checks and the catch handle both without touching
                    // the list.
                    RSSObject rssObject = mGson.fromJson(s, RSSObject.class);
                    // prevent adding duplicate data to ArrayList
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)) {

                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);

                        // Recording the title makes a later response from the same feed count as a
                        // duplicate and get skipped.
                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                        // trigger the auto notifications
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 2 s after the feed loads and passes the loaded feed to both
                                // auto-notification checks. getContext() is read at that moment,
                                // so it is null if the fragment has been detached by then.
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_THREE_STATUS, AnalyticsApplication.ANS_THREE_SENT_DATE, AnalyticsApplication.ANS_THREE_SCHEDULED_HOUR, rssObject, getContext(), "ANS_THREE");
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_SIX_STATUS, AnalyticsApplication.ANS_SIX_SENT_DATE, AnalyticsApplication.ANS_SIX_SCHEDULED_HOUR, rssObject, getContext(), "ANS_SIX");

                            }
                        }, 2000);

                    } else if (!isLoading && currentPage < rssLinkList.size()) {
                        // Reached when the response was empty, unparsable, or a duplicate. For
                        // example, with 3 URLs and a repeated first title, currentPage is 1 here,
                        // so index 1 is fetched next.
                        progressbarLoadMore.setVisibility(View.VISIBLE);
                        loadMoreFeedData(getContext(), rssLinkList);
                        isLoading = true;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                // Runs off the main thread, and its result is handed to onPostExecute on the main
                // thread.
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        }.execute(RSS_TO_JSON_API + rssLinkList.get(0) + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * The one-element array lets the anonymous task replace the list it holds. The URL index is
     * read when execute is called, before onPostExecute increments currentPage.
     */
    private void loadMoreFeedData(Context context, ArrayList<String> rssLinkList) {
        final ArrayList[] newItemArrayList = {new ArrayList<Item>()};
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbarLoadMore.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    isLoading = false;
                    currentPage++;
                    progressbarLoadMore.setVisibility(View.GONE);
                    Gson mGson = new Gson();
                    RSSObject rssObject = mGson.fromJson(s, RSSObject.class);

                    // prevent adding duplicate data to ArrayList
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        // Appends at the end of the list, so the inserted range starts at the old
                        // size; 20 existing items plus 15 new ones gives a notification starting
                        // at 20 with a count of 15.
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        // No adapter exists yet if every earlier response was skipped, so one is
                        // created here instead.
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(feedItemsArrayList.size() - newItemArrayList[0].size(), newItemArrayList[0].size());

                        } else {
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                    } else if (!isLoading && currentPage < rssLinkList.size()) {
                        progressbarLoadMore.setVisibility(View.VISIBLE);
                        loadMoreFeedData(getContext(), rssLinkList);
                        isLoading = true;
                    } else {

                        progressbarLoadMore.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                // Return the JSON data.
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        }.execute(RSS_TO_JSON_API + rssLinkList.get(currentPage) + AnalyticsApplication.RSS_API_KEY);

    }

    /**
     * Scrolls a horizontal list right by dpToMove at a fixed interval. When its last item is fully
     * visible, the loop pauses for one interval, the list jumps back to the start, and the loop
     * then resumes.
     */
    private void setAutoScroll(final int dpToMove, final RecyclerView recyclerView, final LinearLayoutManager linearLayoutManager, final HorizontalFeedAdapter adapter) {
        int autoScrollTime = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5);
        // The interval in seconds comes from Paper storage and defaults to 5; a stored value of 3
        // gives 3000 ms.
        final int duration = autoScrollTime * 1000;
        final Handler mHandler = new Handler(Looper.getMainLooper());
        final Runnable SCROLLING_RUNNABLE = new Runnable() {

            @Override
            public void run() {
                if (getContext() != null) {
                    // dpToMove is converted to pixels. For example, 100 dp at density 2.0
                    // moves 200 px.
                    recyclerView.smoothScrollBy((int)(dpToMove * getContext().getResources().getDisplayMetrics().density), 0);
                }
                // Reposts itself even when no context is available, so the loop keeps running
                // until its callbacks are removed.
                mHandler.postDelayed(this, duration);
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {

                    // Stops the pending step so the list does not keep scrolling past its end
                    // while the return to the start waits.
                    mHandler.removeCallbacks(SCROLLING_RUNNABLE);
                    Handler postHandler = new Handler();
                    postHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                            mHandler.postDelayed(SCROLLING_RUNNABLE, duration);
                        }
                    }, duration);

                }
            }
        });

        // The first step runs one interval after setup.
        mHandler.postDelayed(SCROLLING_RUNNABLE, duration);
    }

}
