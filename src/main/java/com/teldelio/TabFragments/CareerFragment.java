/*
 * Shows a vertical list of news items for one tab, built from a list of feed URLs; each URL is
 * fetched through an RSS-to-JSON service and the answer is parsed with Gson. onViewCreated sets up
 * the views, starts loadFeedData on the first URL and may add a banner ad. Scrolling near the end
 * calls loadMoreFeedData for the next URL. Both loaders share currentPage, the index of the next
 * URL, and isLoading, which stops the scroll listener while a chained fetch runs. A feed whose
 * title matches the static NewsFragment.previousFeed is skipped, and a null entry in the rows
 * marks the loading row.
 */
package com.teldelio.TabFragments;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

@SuppressWarnings("FieldCanBeLocal")
public class CareerFragment extends Fragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView verticalRecyclerView;
    NewFeedAdapter feedAdapter;
    ProgressBar progressbar;
    NestedScrollView nestedScrollView;

    /**
     * Rows handed to the adapter. The first successful load replaces this list with the parsed
     * items, later pages are appended, and a null entry stands for the loading row.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();

    /**
     * Index into the feed URL list of the next feed to fetch. Every response, good or bad, moves
     * it on by one: with three URLs the first load leaves 1, and two more pages leave 3, after
     * which onLoadMore starts nothing.
     */
    private int currentPage = 0;
    /**
     * Set before a further fetch is queued and cleared in each onPostExecute, so scroll events
     * that arrive in between start no second fetch.
     */
    private boolean isLoading = false;

    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/10707";
    /**
     * Prefix to which the feed URL is appended, as the value of the rss_url query parameter.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_auto, container, false);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // A pull to refresh fetches nothing: it shuffles the rows already held, rebuilds the
        // adapter over them and stops the spinner at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Collections.shuffle(feedItemsArrayList);
                setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(mLayoutManager);

        // The page number passed in by the listener is ignored; the fragment's own currentPage
        // decides whether another feed is left.
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (!isLoading) {
                    if (currentPage < getFeedArrayList().size()) {
                        // Set before the 500 ms wait rather than when the fetch starts, so further
                        // scroll events during the wait cannot queue a second load.
                        isLoading = true;
                        // Append a null item as the loading placeholder row
                        verticalRecyclerView.post(new Runnable() {
                            public void run() {
                                // Before the first feed has loaded there is no adapter, so no
                                // loading row is added; loadMoreFeedData then builds the adapter
                                // itself once a feed loads.
                                if (feedAdapter != null) {
                                    feedItemsArrayList.add(null);
                                    feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                                }
                            }
                        });

                        // Load the next feed after a 500 ms delay, unless the tab has gone by then
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                                // loadMoreFeedData reads currentPage when it builds the URL, so
                                // the feed fetched is the one current when the delay ends.
                                loadMoreFeedData(getContext(), getFeedArrayList());
                            }
                        }, 500);
                    }
                }
            }
        });

        // The first fetch takes index 0, so the list needs at least one URL; get(0) on an empty
        // list throws IndexOutOfBoundsException.
        loadFeedData(getContext(), getFeedArrayList());

        // Any exception from the ad setup, including the NullPointerException from requireNonNull
        // when no context is attached, is only printed, and the tab runs on without a banner.
        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {
                if (AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {
                    AdView adView;
                    // "big" picks the 250-high rectangle unit; any other value picks the 50-high
                    // banner.
                    if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")) {
                        adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                    } else {
                        adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                    }
                    // The container is set visible only in onAdLoaded; after an error it keeps the
                    // visibility the layout gave it.
                    final LinearLayout adContainer = view.findViewById(R.id.banner_container);
                    adContainer.addView(adView);
                    adView.loadAd();

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the first feed and replaces the rows with its items. If that feed is missing or
     * repeats the last title, control passes to loadMoreFeedData with the next URL, so the rows
     * come from the first later feed that loads.
     */
    private void loadFeedData(Context context, ArrayList<String> feedArrayList) {
        // Async call to server to download the sources
        AsyncTask<String, String, String> loadFeedDataAsync = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                // Resetting here makes the load start from the first URL, whatever pages were read
                // before.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                // Runs on a worker thread; the returned string reaches onPostExecute on the main
                // thread.
                return new HTTPDataHandler().GetHTTPData(params[0]);
            }

            // Called after the completion of async task
            @Override
            protected void onPostExecute(String result) {
                swipeRefreshLayout.setRefreshing(false);
                // The first URL has now been used, so currentPage becomes 1 and the next fetch
                // takes index 1.
                currentPage++;
                // Because isLoading is cleared here, the else branch below runs whenever this feed
                // is skipped.
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    // Gson returns null for a null response, and an error answer has no feed: both
                    // take the skip branch below.
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);

                    // previousFeed is static, so a title recorded by another tab counts as a
                    // repeat too; in that case the rows stay as they were and the next URL is
                    // tried.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)) {
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                    } else if (!isLoading) {
                        // With three URLs, a skipped first feed leaves currentPage at 1, so index
                        // 1 is fetched next; with a single URL nothing more is tried.
                        if (currentPage < feedArrayList.size()) {
                            isLoading = true;

                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }

                            loadMoreFeedData(getContext(), feedArrayList);
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };

        // The request URL is the converter prefix, the feed URL and the key parameter from
        // AnalyticsApplication, joined as they are.
        String click_url = new StringBuilder(RSS_TO_JSON_API)
                .append(feedArrayList.get(0)) // 0 is for first index
                .append(AnalyticsApplication.RSS_API_KEY)
                .toString();


        loadFeedDataAsync.execute(click_url);
    }

    private void loadMoreFeedData(Context context, ArrayList<String> feedArrayList) {

        // A one-element array lets the anonymous task replace the list while the captured variable
        // stays final.
        final ArrayList[] newItemArrayList = {new ArrayList<>()};

        // Async call to server to download the sources
        AsyncTask<String, String, String> loadFeedDataAsync = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            @Override
            protected String doInBackground(String... params) {
                return new HTTPDataHandler().GetHTTPData(params[0]);
            }

            // Called after the completion of async task
            @Override
            protected void onPostExecute(String result) {
                try {
                    // Cleared first so the skip branch below can chain to the next URL; it is set
                    // again there when it does.
                    isLoading = false;
                    // Counts this URL as used: after index 1 is fetched, currentPage is 2.
                    currentPage++;

                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);

                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();

                        // The placeholder row goes, wherever a refresh has shuffled it. With 10 items
                        // plus the placeholder at the end, index 10 is removed and notified.
                        int loadingRow = feedItemsArrayList.indexOf(null);
                        if (loadingRow >= 0) {
                            feedItemsArrayList.remove(loadingRow);
                            feedAdapter.notifyItemRemoved(loadingRow);
                        }

                        // now update the feedItemsArrayList
                        int insertStart = feedItemsArrayList.size();
                        // New items go after every remaining row, so once the loading row is gone
                        // the range starts where it stood: 10 rows and 5 new items notify 5 rows
                        // from position 10.
                        feedItemsArrayList.addAll(insertStart, newItemArrayList[0]);

                        // feedAdapter is still null when no earlier load built one, as after a
                        // skipped first feed; the rows then get their first adapter here.
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                        } else
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        // Recording the title makes a later feed with the same title count as a
                        // repeat.
                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                    } else if (!isLoading) {
                        // Reached when there is no response object, it has no feed, or its title
                        // repeats; isLoading was just cleared, so this check always passes.
                        if (currentPage < feedArrayList.size()) {
                            isLoading = true;
                            // The placeholder row of this fetch stays for the next one.
                            if (feedAdapter != null && !feedItemsArrayList.contains(null)) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            // Each chained call moves currentPage on by one, so the chain ends at
                            // the first feed that loads or when the URLs run out.
                            loadMoreFeedData(getContext(), feedArrayList);
                        } else if (feedItemsArrayList.remove(null)) {
                            // No feed is left, so the placeholder row goes.
                            feedAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // On a parse error currentPage has already moved on and isLoading is clear, so
                    // the loading row is dropped and the next scroll tries the following URL.
                    if (feedItemsArrayList.remove(null)) {
                        feedAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // The URL is built now, before the task starts; callers compare currentPage with the list
        // size first, since get throws past the end.
        String click_url = new StringBuilder(RSS_TO_JSON_API)
                .append(feedArrayList.get(currentPage))
                .append(AnalyticsApplication.RSS_API_KEY)
                .toString();


        loadFeedDataAsync.execute(click_url);
    }

    /**
     * The feed URLs this tab reads, one per page.
     */
    protected ArrayList<String> getFeedArrayList() {
        // This one list both bounds the paging in onLoadMore and supplies every URL the loaders
        // fetch.
        return AnalyticsApplication.careerRssArrayList;
    }

    /**
     * Builds a fresh adapter over the given rows and attaches it. With a null context, as when the
     * fragment is detached, nothing changes and feedAdapter keeps its previous value.
     */
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> itemsList, Context ctx) {
        if (ctx != null) {
            feedAdapter = new NewFeedAdapter(itemsList, ctx);
            recyclerView.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        }
    }

}
