/*
 * Loads one business news feed through an RSS-to-JSON service in an AsyncTask and shows its items
 * in a vertical RecyclerView. The feed URL is AnalyticsApplication.BUSINESS_RSS_LINK when set,
 * otherwise a built-in link, followed by the application's API key. Swipe-to-refresh clears the
 * held items and repeats the same fetch. A Facebook Audience Network banner, large or small
 * depending on a flag, is added when section ads are enabled.
 */
package com.teldelio.TabFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.teldelio.Adapter.NewFeedAdapter;
import com.teldelio.AnalyticsApplication;
import com.teldelio.Common.HTTPDataHandler;
import com.teldelio.Model.RSSObject;
import com.teldelio.R;

import java.util.ArrayList;
import java.util.Objects;

public class OldBusinessFragment extends Fragment {

    /**
     * Fallback feed, used only when AnalyticsApplication.BUSINESS_RSS_LINK is null.
     */
    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/1051";
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";
    /**
     * Last parsed reply, replaced by every load; refresh clears its item list before fetching
     * again.
     */
    RSSObject rssObject;
    ProgressBar progressbar;
    RecyclerView my_recycler_view;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing these items leaves the screen unchanged, since the adapter holds its
                // own copy; the old list stays visible until the new reply binds a new adapter.
                if (rssObject != null && rssObject.getItems() != null) {
                    rssObject.getItems().clear();
                }
                loadFeedData(getContext());
                // Stops the pull spinner at once instead of when the fetch finishes; progressbar
                // shows the actual fetch.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        progressbar = view.findViewById(R.id.progressbar);
        my_recycler_view = view.findViewById(R.id.feed_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        my_recycler_view.setLayoutManager(linearLayoutManager);
        loadFeedData(getContext());
        try {
           // Needs both the global ads flag and SECTION_BANNER_STATUS "on". MFEED_BANNER_TYPE
           // "big" selects the 250 dp rectangle, and any other value selects the 50 dp banner.
           if(AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {
           AdView adView;
           if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")) {
               // requireNonNull throws when the fragment has no context; the catch below logs it,
               // so the feed still shows without an ad.
               adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE,
                           AdSize.RECTANGLE_HEIGHT_250);
           }else {
               adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER,
                           AdSize.BANNER_HEIGHT_50);
           }
               // The ad view is added at once, but the container is made visible only in
               // onAdLoaded, so a failed load changes nothing on screen.
               LinearLayout adContainer = view.findViewById(R.id.banner_container);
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
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    private void loadFeedData(Context context) {

        AsyncTask<String, String, String> loadFeedTask = new AsyncTask<String, String, String>() {
            ProgressDialog progressDialog = new ProgressDialog(getContext());

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty response, and an error answer has no
                    // items: both trigger the toast below, as does a malformed one.
                    rssObject = gson.fromJson(s, RSSObject.class);
                    if (rssObject == null || rssObject.getItems() == null){
                        Toast.makeText(context,"Can't retrieve news at this time",Toast.LENGTH_LONG).show();
                    } else {
                        // The adapter receives a copy of the items, so clearing rssObject's list
                        // on refresh leaves the displayed rows intact.
                        my_recycler_view.setAdapter(new NewFeedAdapter(new ArrayList<>(rssObject.getItems()), context));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"Can't retrieve news at this time",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        };
        StringBuilder url_get_data = new StringBuilder(RSS_TO_JSON_API);
        // Builds the URL as base, then feed link, then RSS_API_KEY; for a link L this gives base +
        // L + key, with L not encoded.
        if (AnalyticsApplication.BUSINESS_RSS_LINK != null){
            url_get_data.append(AnalyticsApplication.BUSINESS_RSS_LINK);
        }else {
            url_get_data.append(RSS_Link);
        }
        url_get_data.append(AnalyticsApplication.RSS_API_KEY);
        // Each call starts a new task, so a refresh during a pending fetch runs two requests, and
        // whichever finishes last sets the adapter.
        loadFeedTask.execute(url_get_data.toString());
    }

}
