/*
 * Builds a news home screen with four parts: a two-row horizontal grid of site shortcuts, a quiz
 * promotion whose visibility and target come live from a Realtime Database node, a tabbed
 * ViewPager of news categories, and an optional banner ad. onViewCreated wires these in order. The
 * shortcut grid first shows a built-in list, then swaps to the database list after a single read.
 * The quiz listener stays attached until onDestroyView removes it. The language stored with Paper
 * decides whether the shared feed lists in AnalyticsApplication are reshuffled before the tab
 * adapter is built. Both quiz views route taps through openQuiz.
 */
package com.teldelio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.teldelio.Adapter.CategoryAdapter;
import com.teldelio.Common.Common;
import com.teldelio.Model.Webshort;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class NewsFragment extends Fragment {
    /**
     * Holds a GridLayoutManager despite the declared type, which works because GridLayoutManager
     * extends LinearLayoutManager.
     */
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressbar;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    /**
     * Starts with the built-in shortcuts and is then replaced by the list read from the database;
     * a new adapter is built around each list rather than the old one being updated.
     */
    ArrayList<Webshort> webshortArrayList=new ArrayList<>();

    ImageView imgTabSetting;
    String language;
    LinearLayout layoutGif;
    RelativeLayout layoutQuizPlay;
    TextView txtHeader,txtTitle,txtDesc;


    /**
     * Static, so one value is shared by every instance of the fragment and outlives any single
     * view.
     */
    public static String previousFeed="N/A";

    /**
     * Kept as fields so onDestroyView can detach this exact listener from this exact reference.
     */
    DatabaseReference refShowQuiz;
    ValueEventListener quizListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news, container, false);
        return root;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressbar=view.findViewById(R.id.progressbar);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Two rows that scroll horizontally: items fill each column of two from top to bottom,
        // then move one column to the right.
        linearLayoutManager = new GridLayoutManager(getContext(),2,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setNestedScrollingEnabled(false);

        // progressbar and recyclerView must already be bound here, because loadWebShortsData uses
        // both at once.
        loadWebShortsData(view);

        GifImageView  gifOne = view.findViewById(R.id.gifQuizOne);
        GifImageView gifTwo = view.findViewById(R.id.gifQuizTwo);
        GifImageView gifThree = view.findViewById(R.id.gifQuizThree);
        GifImageView gifFour = view.findViewById(R.id.gifQuizFour);

        gifOne.setImageResource(R.drawable.quiz_one);
        gifTwo.setImageResource(R.drawable.quiz_two);
        gifThree.setImageResource(R.drawable.quiz_three);
        gifFour.setImageResource(R.drawable.quiz_four);

        layoutGif=view.findViewById(R.id.layoutGif);
        layoutQuizPlay=view.findViewById(R.id.layoutQuizPlay);

        txtHeader=view.findViewById(R.id.txtHeader);
        txtTitle=view.findViewById(R.id.txtTitle);
        txtDesc=view.findViewById(R.id.txtDesc);

        refShowQuiz = AnalyticsApplication.masterDatabase.getReference().child("Splash_Browser").child("Content").child("Quiz_Play");
        // keepSynced keeps a local copy of the node current, so the listener can get its first
        // value from the cache.
        refShowQuiz.keepSynced(true);

        // A value listener fires on the first load and again on every later change to the node, so
        // visibility and click targets follow live edits. It is removed with the view.
        quizListener = refShowQuiz.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node leaves the quiz views as the layout defines them.
                if(dataSnapshot.exists()){
                    String BANNER_STATUS=dataSnapshot.child("BANNER_STATUS").getValue(String.class);
                    String GIF_STATUS=dataSnapshot.child("GIF_STATUS").getValue(String.class);
                    String URL=dataSnapshot.child("URL").getValue(String.class);
                    String OPEN_PREF=dataSnapshot.child("OPEN_PREF").getValue(String.class);
                    // Each text is overwritten only when its child exists, so a missing HEADER,
                    // TITLE or DESC keeps whatever text was shown before.
                    if(dataSnapshot.child("HEADER").exists()) {
                        String HEADER = dataSnapshot.child("HEADER").getValue(String.class);
                        txtHeader.setText(HEADER);
                    }
                    if(dataSnapshot.child("TITLE").exists()) {
                        String TITLE = dataSnapshot.child("TITLE").getValue(String.class);
                        txtTitle.setText(TITLE);
                    }
                    if(dataSnapshot.child("DESC").exists()) {
                        String DESC = dataSnapshot.child("DESC").getValue(String.class);
                        txtDesc.setText(DESC);
                    }

                    // The getContext check skips updates while the fragment is detached. Any value
                    // other than "on", such as "off", hides the GIF row. The click listener
                    // captures the URL and OPEN_PREF of this snapshot and is replaced on every
                    // change.
                    if (GIF_STATUS!=null && getContext() != null){

                            if(GIF_STATUS.equals("on")){
                                layoutGif.setVisibility(View.VISIBLE);
                            }
                            else{
                                layoutGif.setVisibility(View.GONE);
                            }

                        layoutGif.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openQuiz(URL, OPEN_PREF);
                            }
                        });
                    }

                    // Same rule as the GIF row: only "on" shows the banner, and each change
                    // installs a listener with the latest URL and preference.
                    if (BANNER_STATUS!=null && getContext() != null){

                            if(BANNER_STATUS.equals("on")){
                                layoutQuizPlay.setVisibility(View.VISIBLE);
                            }
                            else{
                                layoutQuizPlay.setVisibility(View.GONE);
                            }

                        layoutQuizPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openQuiz(URL, OPEN_PREF);
                            }
                        });
                    }


                }
            }

            // Read errors are ignored, so the quiz views keep their last state.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Reads the stored RSS key, with the current static value as the default, then the news
        // language, with "hi" as the default.
        if(getContext()!=null) {
            Paper.init(getContext());
            AnalyticsApplication.RSS_API_KEY = Paper.book().read(Common.PAPER_RSS_API, AnalyticsApplication.RSS_API_KEY);
            Paper.init(getContext());
            language = Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE, "hi");
        }

        // Runs only for "hi" and on every view creation, so feed order changes each time. Some
        // lists are shuffled fully in place; others get a new list in which only the first N
        // entries are shuffled and the tail keeps its order.
        if(language.equals("hi")){
            AnalyticsApplication.homeRssArrayList = shuffleFirstNElements(AnalyticsApplication.homeRssArrayList, 5);
            Collections.shuffle(AnalyticsApplication.nationalRssArrayList);
            Collections.shuffle(AnalyticsApplication.worldRssArrayList);
            Collections.shuffle(AnalyticsApplication.technologyRssArrayList);
            Collections.shuffle(AnalyticsApplication.businessRssArrayList);
            AnalyticsApplication.autoRssArrayList = shuffleFirstNElements(AnalyticsApplication.autoRssArrayList, 5);
            AnalyticsApplication.healthRssArrayList = shuffleFirstNElements(AnalyticsApplication.healthRssArrayList, 6);
            Collections.shuffle(AnalyticsApplication.bollywoodRssArrayList);
            Collections.shuffle(AnalyticsApplication.sportsRssArrayList);
            AnalyticsApplication.careerRssArrayList = shuffleFirstNElements(AnalyticsApplication.careerRssArrayList, 4);
        }

        imgTabSetting=view.findViewById(R.id.imgTabSetting);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewPager = view.findViewById(R.id.viewpager);

        try {

            // Uses the child fragment manager so the tab pages belong to this fragment and follow
            // its lifecycle.
            TabPageAdapter adapterViewPager = new TabPageAdapter(getChildFragmentManager());
            int tempt = adapterViewPager.getCount();
            if (tempt > 1) {
                int limit = adapterViewPager.getCount();
            }
            viewPager.setAdapter(adapterViewPager);
            // Opens the tab whose index is kept in AnalyticsApplication.SET_CURRENT_ITEM.
            viewPager.setCurrentItem(AnalyticsApplication.SET_CURRENT_ITEM);
            // Keeps two pages on each side of the current one alive instead of recreating them
            // while swiping.
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);

        } catch (Exception e) {
            // Any failure while setting up the pager is printed, and the tabs stay unbound.
            e.printStackTrace();
        }


        imgTabSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), NewsTabsSettingActivity.class));
            }
        });

        // The banner is added only when ads are enabled and both the global and home-banner
        // preferences are "facebook". requireNonNull throws if the fragment has no context at this
        // point.
        if(AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.ADS_PREF.equals("facebook")){
            if(AnalyticsApplication.ADPREF_HOME_BANNER.equals("facebook")){
                AdView adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                // Find the Ad Container
                LinearLayout adContainer = view.findViewById(R.id.banner_container);
                // Add the ad view to your activity layout
                adContainer.addView(adView);
                // Request an ad
                adView.loadAd();
                // The container becomes visible only after a successful load; on error it stays as
                // the layout sets it.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                });
            }
        }
    }

    /**
     * Routes by OPEN_PREF: "web" opens the in-app NewsWebView, "chrome" and "custom" open a Custom
     * Tab, and anything else, a missing preference included, goes to the browser activity.
     */
    private void openQuiz(String URL, String OPEN_PREF) {
        if(getContext()!=null) {
            if ("web".equals(OPEN_PREF)) {
                startActivity(new Intent(getContext(), NewsWebView.class)
                        .putExtra("url", URL).putExtra("useInContext", "quiz"));
            } else if ("chrome".equals(OPEN_PREF)) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse("googlechrome://navigate?url="+URL));

            } else if ("custom".equals(OPEN_PREF)) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getContext(), Uri.parse(URL));
            }
            else {
                Intent intent=null;
                try {
                    // The browser screen is looked up by class name at run time. Then
                    // overridePendingTransition(0,0) drops the switch animation, and the URL is
                    // stored in Common.CURRENT_URL. If the class is missing, the exception is
                    // printed and the tap does nothing.
                    intent= new Intent(getContext(),Class.forName("com.daldavel.browser.MainActivity"));
                    getContext().startActivity(intent);
                    ((Activity)getContext()).overridePendingTransition(0,0);
                    Common.CURRENT_URL=URL;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void openUrlInChrome(String sourceurl) {

        try {
            try {
                Uri uri = Uri.parse("googlechrome://navigate?url="+sourceurl);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse(sourceurl);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * Each call appends the twelve built-in entries to webshortArrayList and shows them at once. A
     * one-time read of the Webshorts node, ordered by key, then replaces them.
     */
    public void loadWebShortsData(View view) {

        DatabaseReference ref = AnalyticsApplication.masterDatabase.getReference().child("Splash_Browser").child("Content").child("Webshorts");
        ref.keepSynced(true);
        Query query = ref.orderByKey();

        // Built-in shortcuts shown until the database list arrives
        webshortArrayList.add(new Webshort("Instagram", "N/A", "https://cdn3.iconfinder.com/data/icons/popular-services-brands/512/instagram-512.png", "www.instagram.com", "01"));
        webshortArrayList.add(new Webshort("Dainik Jagran", "N/A", "https://www.adgully.com/img/800/201708/display-advertising-in-dainik-jagran-800x320.jpg", "www.dainikjagran.com", "06"));
        webshortArrayList.add(new Webshort("Twitter", "N/A", "https://www.treasurers.org/ACTmedia/wp-content/uploads/2016/09/twitter-icon-360x360_2.png", "www.twitter.com", "03"));
        webshortArrayList.add(new Webshort("Facebook", "N/A", "https://image.flaticon.com/icons/png/512/174/174848.png", "www.facebook.com", "03"));
        webshortArrayList.add(new Webshort("OpIndia", "N/A", "https://pbs.twimg.com/profile_images/1053913042176495616/zz0ZWkjl.jpg", "hindi.opindia.com", "01"));
        webshortArrayList.add(new Webshort("Youtube", "N/A", "https://cdn1.iconfinder.com/data/icons/logotypes/32/youtube-512.png", "www.youtube.com", "02"));
        webshortArrayList.add(new Webshort("Money Control", "N/A", "https://lh3.googleusercontent.com/qbqjDFiK6wInTH4KrDaNIxbvng1XMs2F7Cv_DbzZcm-ljDA0Ikyp9y4HxOLIhp2r_ks", "www.moneycontrol.com", "07"));
        webshortArrayList.add(new Webshort("Flipkart", "N/A", "https://cdn.icon-icons.com/icons2/729/PNG/512/flipkart_icon-icons.com_62718.png", "www.flipkart.com", "05"));
        webshortArrayList.add(new Webshort("Amazon", "N/A", "https://cdn0.iconfinder.com/data/icons/most-usable-logos/120/Amazon-512.png", "www.amazon.com", "04"));
        webshortArrayList.add(new Webshort("Swiggy", "N/A", "https://www.dealbates.com/uploads/1594191710480.jpg", "www.swiggy.com", "03"));
        webshortArrayList.add(new Webshort("Wikipedia", "N/A", "https://upload.wikimedia.org/wikipedia/commons/thumb/1/1a/Wikipedia-logo-v2-ast_renamed.svg/1200px-Wikipedia-logo-v2-ast_renamed.svg.png", "www.wikipedia.com", "03"));
        webshortArrayList.add(new Webshort("Cricbuzz", "N/A", "https://yt3.ggpht.com/a/AATXAJwMufmH6vZNVJ4WEUoCBvsIy-7lfJBm4HVubx2Ghks=s900-c-k-c0xffffffff-no-rj-mo", "www.cricbuzz.com", "01"));

        // The spinner is hidden as soon as the built-in list is bound, so it does not show while
        // the database read is pending.
        progressbar.setVisibility(View.GONE);

        CategoryAdapter  newsAdapter;
        newsAdapter = new CategoryAdapter (webshortArrayList, getContext());
        adapter = newsAdapter;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Single-value read: later edits to the node do not reach this screen until the view is
        // created again.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        // Every child is mapped with getValue(Webshort.class) in key order, and
                        // the resulting list replaces the built-in one.
                        webshortArrayList.clear();
                        ArrayList<Webshort> tempList = new ArrayList<Webshort>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            Webshort  webshort = snapshot.getValue(Webshort.class);
                            tempList.add(webshort);
                            webshortArrayList = tempList;
                        }
                        if (webshortArrayList != null) {
                            adapter = new CategoryAdapter(webshortArrayList, getContext());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }
                    }

                    ProgressBar progressbar = view.findViewById(R.id.progressbar);
                    progressbar.setVisibility(View.GONE);

                    TextView txtNoData = view.findViewById(R.id.txtNoData);
                    // "No data" shows only when the final list is empty. If the node is missing,
                    // the built-in list is kept and the text stays hidden.
                    if (webshortArrayList.size() < 1) {
                        txtNoData.setVisibility(View.VISIBLE);
                    } else {
                        txtNoData.setVisibility(View.GONE);

                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Shows the database error as a toast only while attached, because a detached
                // fragment has no context.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops quiz updates from arriving after the views are gone; otherwise the listener would
        // keep writing to the old views.
        refShowQuiz.removeEventListener(quizListener);
    }

    /**
     * Returns a new list with the first n entries shuffled and the rest in their original order;
     * the input list is not changed. For example, [a,b,c,d,e,f,g] with n=5 gives some order of a
     * to e followed by f, g. The list must hold at least n entries, or get throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> shuffleFirstNElements(ArrayList<String> arrayList, int n){
        ArrayList copy = new ArrayList();
        ArrayList firstN = new ArrayList();
        ArrayList remaining = new ArrayList();

        int size = arrayList.size();
        Random rand = new Random();
        firstN.clear();
        for(int i = 0 ; i < n ; i++){
            firstN.add(arrayList.get(i));
        }

        remaining.clear();
        for(int i = n ; i <= arrayList.size() - 1 ; i++){
            remaining.add(arrayList.get(i));
        }

        Collections.shuffle(firstN);


        copy.clear();
        copy.addAll(firstN);
        // Inserting at copy.size() appends the tail after the shuffled head.
        copy.addAll(copy.size(),remaining);
        return copy;
    }


}
