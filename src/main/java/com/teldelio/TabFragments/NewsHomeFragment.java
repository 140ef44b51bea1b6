/*
 * Shows a news feed in a vertical RecyclerView inside a NestedScrollView, fetching feed URLs from
 * AnalyticsApplication.homeRssArrayList through an RSS-to-JSON service with AsyncTasks.
 * loadFeedData fetches the first URL. When that reply has no feed, or repeats the title stored in
 * NewsFragment.previousFeed, it chains to loadMoreFeedData, which also runs when the user scrolls
 * to the bottom. currentPage indexes the next URL to fetch, and isLoading gates new requests while
 * one is pending. Items collect in a static list that swipe-to-refresh shuffles and rebinds, while
 * two Realtime Database listeners toggle an update banner and an info banner, and a banner ad is
 * added according to application flags.
 */
package com.teldelio.TabFragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import java.util.Random;

public class NewsHomeFragment extends Fragment {

    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/1742/";
    /**
     * Base of every request URL: a feed URL and AnalyticsApplication.RSS_API_KEY are appended
     * right after rss_url=, with the feed URL inserted as is.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";
    private final String RSS_Link_2 = "https://www.sanjeevnitoday.com/feed/haryana/";

    public InterstitialAd mInterstitialAd;
    public int counter;

    AdView mAdView;
    /**
     * Static, so it outlives the fragment's view and is shared by every instance. loadFeedData
     * replaces it, loadMoreFeedData appends to it, and refresh shuffles it in place.
     */
    private static ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    /**
     * Index of the next URL for loadMoreFeedData. loadFeedData resets it to 0 when it starts, and
     * both load callbacks increment it after every reply, usable or not.
     */
    private int currentPage = 0;
    /**
     * Set true right after a load is started from the scroll handler or a chained retry, and
     * cleared first thing in each onPostExecute. While it is set, bottom-of-scroll events start no
     * second request.
     */
    private boolean isLoading = false;
    ImageView closeImage;
    RecyclerView verticalRecyclerView;
    NewFeedAdapter feedAdapter;
    ProgressBar progressbar;
    ProgressBar progressbarLoadMore;
    NestedScrollView nestedScrollView;

    SwipeRefreshLayout swipeRefreshLayout;
    FrameLayout updateAppLayout,infoLayout;
    TextView updateText,infoText;
    Button updateButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_home, container, false);
    }

    /**
     * Builds a new NewFeedAdapter over the given list on every call rather than updating the old
     * one. Nothing is bound when the context is null, as it is once the fragment is detached, so a
     * late callback does no work.
     */
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> feedItems, Context context){
        if (context != null) {
            feedAdapter = new NewFeedAdapter(feedItems, context);
            recyclerView.setAdapter(feedAdapter);

            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateAppLayout = view.findViewById(R.id.updateAppLayout);
        updateText = view.findViewById(R.id.updateText);
        updateButton = view.findViewById(R.id.updateButton);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app's own store page by package name, trying the market: scheme first
                // and falling back to the web URL when no activity handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getContext().getPackageName())));
                }
            }
        });

        // Must run after the three update views are looked up, because its listener writes to
        // updateAppLayout and updateText.
        showUpdateButton(AnalyticsApplication.firebaseDatabase, "");

        infoLayout  = view.findViewById(R.id.infoLayout);
        infoText  = view.findViewById(R.id.infoText);
        closeImage = view.findViewById(R.id.closeImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the banner only until the info node next changes, since the value listener
                // below can show it again.
                infoLayout.setVisibility(View.GONE);
            }
        });

        // The info banner is driven from the master database. keepSynced keeps this node cached
        // locally, so the last known value is applied even offline, and the listener runs again on
        // every change.
        DatabaseReference myRef = AnalyticsApplication.masterDatabase.getReference("Splash_Browser")
                .child("DashBoard").child("News_Info_Message");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    // The banner is shown only when Info_Layout_Status is exactly "on". A missing
                    // node, a missing status or any other value hides it.
                    if (snapshot.exists()) {
                        String status = snapshot.child("Info_Layout_Status").getValue(String.class);
                        String details = snapshot.child("Info_Text").getValue(String.class);
                        if (status != null) {
                            if (status.equals("on")) {
                                infoLayout.setVisibility(View.VISIBLE);
                                infoText.setText(details);
                            } else {
                                infoLayout.setVisibility(View.GONE);
                            }
                        } else {
                            infoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        infoLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Makes no network request: the items already loaded are shuffled in place and
                // bound to a new adapter, and the refresh spinner stops at once.
                if (feedItemsArrayList != null){
                    Collections.shuffle(feedItemsArrayList);
                    setAdapter(verticalRecyclerView,feedItemsArrayList,getContext());
                    swipeRefreshLayout.setRefreshing(false);
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        progressbarLoadMore = view.findViewById(R.id.progressbarLoadMore);
        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(linearLayoutManager);
        // The list scrolls as part of the NestedScrollView, so paging is driven by the outer
        // view's scroll listener below rather than by RecyclerView scroll events.
        verticalRecyclerView.setNestedScrollingEnabled(false);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        // The bottom is reached when scrollY equals content height minus viewport height. For
        // example, a 3000 px child in a 1200 px viewport triggers at scrollY 1800.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // on scroll change we are checking when users scroll as bottom.
            if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                // Loads only when no fetch is pending and currentPage still indexes into the list.
                // With 4 URLs, indexes 1 to 3 can be loaded this way, and once currentPage reaches
                // 4 the spinner is simply hidden.
                if (!isLoading && currentPage < AnalyticsApplication.homeRssArrayList.size()){
                    progressbarLoadMore.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(),"Just a second loading more for you..",Toast.LENGTH_LONG).show();
                    loadMoreFeedData(getContext(),AnalyticsApplication.homeRssArrayList);
                    // Setting this after the call still comes before the reply, because execute
                    // only queues the task and onPostExecute runs later on the main thread.
                    isLoading =  true;
                }else {
                    progressbarLoadMore.setVisibility(View.GONE);
                }
            }

        });
        // Starts the first load from the first URL; the scroll handler then continues from index
        // 1.
        loadFeedData(getContext(), AnalyticsApplication.homeRssArrayList);
        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {
                // The Facebook Audience Network banner is used only when both the global
                // preference and the home-banner preference name it. Otherwise the Google banner
                // path runs, which further needs a unit id and ADS_STATUS "on".
                if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_HOME_BANNER.equals("facebook")) {
                    com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(getContext(),
                            AnalyticsApplication.FB_MAIN_BANNER,
                            AdSize.BANNER_HEIGHT_50);
                    LinearLayout linearLayout = view.findViewById(R.id.banner_container_small);
                    linearLayout.addView(fbAdView);
                    fbAdView.loadAd();
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    if (AnalyticsApplication.MAIN_BANNER != null && TextUtils.equals(AnalyticsApplication.ADS_STATUS, "on")) {
                        if (getContext() != null) {
                            AdView mAdView = new AdView(getContext());
                            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                            mAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                            AdRequest request = new AdRequest.Builder().build();
                            mAdView.loadAd(request);
                            mAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    LinearLayout adContainer = view.findViewById(R.id.banner_container_small);
                                    // The banner is added only once it has loaded. The parent
                                    // check stops a second addView if onAdLoaded fires again,
                                    // which would throw because a view can have just one parent.
                                    if (mAdView.getParent() == null) {
                                        adContainer.addView(mAdView);
                                        adContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches list.get(0) in the background and parses the reply on the main thread. The list must
     * be non-empty, or building the URL throws before the task starts.
     */
    private void loadFeedData(Context context, ArrayList<String> list) {

        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // After this reply increments currentPage to 1, any chained or scrolled load
                // requests the second URL.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    currentPage++;
                    isLoading = false;
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    RSSObject rssObject = gson.fromJson(s, RSSObject.class);
                    // A feed whose title matches NewsFragment.previousFeed counts as already
                    // shown, and an error answer has no feed. Either is skipped and the next URL
                    // is tried instead.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)){
                        // Replaces the shared list with this feed's items, dropping anything
                        // earlier loads appended, then records the title so a later load skips a
                        // repeat of it.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView,feedItemsArrayList,context);
                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                    }else {
                        // Retry path: currentPage is already 1 here, so a rejected first feed
                        // moves straight on to the second URL.
                        if (!isLoading && currentPage < list.size()){
                            progressbarLoadMore.setVisibility(View.VISIBLE);
                            loadMoreFeedData(getContext(),list);
                            isLoading =  true;
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                // Blocking HTTP fetch on the worker thread; the response text becomes the argument
                // of onPostExecute.
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        }.execute(RSS_TO_JSON_API + list.get(0) + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * Requests list.get(currentPage) and appends that feed's items to the shared list. Callers
     * check currentPage < list.size() first, because the URL is built before the task starts.
     */
    private void loadMoreFeedData(Context context, ArrayList<String> list) {
        // one-element holder so the task callbacks can replace the list
        ArrayList<Item>[] newItemArrayList = new ArrayList[]{new ArrayList<Item>()};
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressbarLoadMore.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    isLoading = false;
                    // Advances whether or not the reply is usable, so a bad or repeated feed is
                    // skipped rather than fetched again.
                    currentPage++;
                    progressbarLoadMore.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    RSSObject rssObject = gson.fromJson(s, RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getTitle().equals(NewsFragment.previousFeed)){
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        // Appends at the end. For example, with 20 items and 15 new ones, start is
                        // 20, and notifyItemRangeInserted(20, 15) announces positions 20 to 34.
                        int start = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(start,newItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(start, newItemArrayList[0].size());
                        }else {
                            // With no adapter yet, for example when every earlier reply was
                            // rejected, a full adapter is built over the list instead.
                            setAdapter(verticalRecyclerView,feedItemsArrayList,context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getTitle();
                    }else {
                        // Keeps chaining through the list until a new feed arrives or currentPage
                        // reaches list.size(); at that point the spinner is hidden.
                        if (!isLoading && currentPage < list.size()){
                            progressbarLoadMore.setVisibility(View.VISIBLE);
                            loadMoreFeedData(getContext(),list);
                            isLoading =  true;
                        }else {
                            progressbarLoadMore.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        }.execute(RSS_TO_JSON_API + list.get(currentPage) + AnalyticsApplication.RSS_API_KEY);
    }

    private void showUpdateButton(FirebaseDatabase database, String referenceName) {
        // Single-element arrays let the anonymous listener store the latest values it reads.
        String ForceRequired[] = new String[1];
        String ForceUpdateStatus[] = new String[1];
        String UpdateLayoutText[] = new String[1];
        // Reads referenceName/Splash_Browser/ForceUpdater in the given database, kept synced so
        // cached values apply offline.
        DatabaseReference myRef = database.getReference(referenceName).child("Splash_Browser").child("ForceUpdater");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ForceRequired[0] =  snapshot.child("ForceRequired").getValue(String.class);
                ForceUpdateStatus[0] =  snapshot.child("ForceUpdateStatus").getValue(String.class);
                UpdateLayoutText[0] = snapshot.child("UpdateLayoutText").getValue(String.class);
                String current_version = snapshot.child("ForceUpdate").getValue(String.class);
                // The layout is shown when ForceUpdate is set and differs from "1.0.0" and
                // ForceUpdateStatus is "on", whatever ForceRequired holds. Otherwise it is hidden,
                // and a missing ForceUpdate leaves it as it was.
                if (current_version != null) {
                    try {
                        if (!TextUtils.equals("1.0.0",current_version) && !TextUtils.equals(ForceRequired[0], "true") && TextUtils.equals(ForceUpdateStatus[0], "on")) {
                            updateAppLayout.setVisibility(View.VISIBLE);
                            updateText.setText(UpdateLayoutText[0]);
                        } else if (!TextUtils.equals("1.0.0",current_version) && TextUtils.equals(ForceRequired[0], "true") && TextUtils.equals(ForceUpdateStatus[0], "on")) {
                            updateAppLayout.setVisibility(View.VISIBLE);
                            updateText.setText(UpdateLayoutText[0]);
                        } else {
                            updateAppLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void setAutoScroll(int dpToMove, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, Handler mHandler){
        int duration = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME,5)*1000;
        Runnable SCROLLING_RUNNABLE;
        SCROLLING_RUNNABLE = new Runnable() {
            @Override
            public void run() {
                if (getContext()!=null)
                    recyclerView.smoothScrollBy((int) (dpToMove * getContext().getResources().getDisplayMetrics().density), 0);
                mHandler.postDelayed(this, duration);
            }
        };
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount()-1){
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
        mHandler.postDelayed(SCROLLING_RUNNABLE, duration);
    }

    @Override
    public void onDestroy() {
        // A new adapter is built over the shared list only to run its onDestroy cleanup before the
        // fragment's own teardown. The static list is not cleared, so the next instance starts
        // with these items.
        NewFeedAdapter adapter = new NewFeedAdapter(feedItemsArrayList,getContext());
        adapter.onDestroy();
        super.onDestroy();
    }

    private int getRandomNumber() {
        Random rand  = new Random();
        return rand.nextInt(10);
    }
}
