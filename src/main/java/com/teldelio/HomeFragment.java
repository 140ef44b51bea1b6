/*
 * Builds a home screen whose sections are switched on and off from Firebase Realtime Database
 * nodes under Splash_Browser/DashBoard: an info bar, an update bar, an image slider, an
 * election-result card and four horizontal news rows. onViewCreated registers the value listeners,
 * then wires each row's RecyclerView, ad containers and auto-scroll switch; the row fields it sets
 * are the ones the later listener callbacks use. When the layout node enables a row, its RSS link
 * is stored in an AnalyticsApplication static, fetched through the rss2json service on an
 * AsyncTask, parsed by Gson into an RSSObject and shown by a HorizontalFeedAdapter. Each row then
 * steps sideways on its own main-looper Handler, gated by a switch stored with Paper and a per-row
 * run flag. onDestroyView drops those handlers' callbacks together with the election countdown and
 * its listener.
 */
package com.teldelio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daldavel.browser.DrawerMainActivity;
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
import com.teldelio.Adapter.HorizontalFeedAdapter;
import com.teldelio.Common.Common;
import com.teldelio.Common.HTTPDataHandler;
import com.teldelio.Model.ElectionResult;
import com.teldelio.Model.RSSObject;
import com.teldelio.Model.Slider;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Per-row views, parsed feeds, handlers and run flags are fields so that the Firebase callbacks,
 * AsyncTask results and scroll runnables, which all run after the method that started them has
 * returned, can reach them.
 */
public class HomeFragment extends Fragment {

    /**
     * Four parallel sets of row fields, suffixed One to Four; each load method and each
     * auto-scroll call takes the members of one suffix, and mixing suffixes would drive one row's
     * list with another row's manager or handler.
     */
    RecyclerView recyclerViewFeedOne,recyclerViewFeedTwo,recyclerViewFeedThree,recyclerViewFeedFour;
    RelativeLayout layoutFeedOne,layoutFeedTwo,layoutFeedThree,layoutFeedFour;
    ProgressBar progressbarFeedOne,progressbarFeedTwo,progressbarFeedThree,progressbarFeedFour;
    /**
     * The layout managers are kept, not only set, because the scroll runnable and the end-of-list
     * listener ask them for the last fully visible position and the item count.
     */
    LinearLayoutManager linearLayoutManagerFeedOne,linearLayoutManagerFeedTwo,linearLayoutManagerFeedThree,linearLayoutManagerFeedFour;

    /**
     * Looked up in onViewCreated before showSlider registers its listener, and again in onResume;
     * onStop uses whatever value is left here.
     */
    SliderLayout mSlider;

    /**
     * Replaced by a new empty map each time setupSlider runs.
     */
    HashMap<String, String> image_list;
    /**
     * Latest parsed response per row, overwritten on every load; feed one's is also read by the
     * notification runnable posted ten milliseconds after that row is shown.
     */
    private RSSObject rssObjectFeedOne,rssObjectFeedTwo,rssObjectFeedThree,rssObjectFeedFour;

    /**
     * Prefix of every feed request: the row's RSS link is appended after rss_url= as it is,
     * followed by AnalyticsApplication.RSS_API_KEY, so a link value L gives this prefix, then L,
     * then that key.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    private final String RSS_Link_2 = "https://hindi.indiatvnews.com/rssnews/topstory-india.xml";

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        showInfoMessage(view);
        setFeedVisibility(view);


        // An empty first path segment is passed, so the node is reached through getReference("")
        // and then Splash_Browser/ForceUpdater.
        showUpdateButton(AnalyticsApplication.firebaseDatabase,"",view);

        // Must be assigned before showSlider, whose callback and setupSlider both call mSlider.
        mSlider = view.findViewById(R.id.slider);

        showSlider();
        // The card's countdown, once started, is stored in electionCountDown and released in
        // onDestroyView.
        showElectionResult(view);

        //feed one
        layoutFeedOne = view.findViewById(R.id.layoutFeedOne);
        // The four row blocks below are alike on purpose: setAutoScroll treats every row the same
        // way, given its list, manager and handler.
        progressbarFeedOne = view.findViewById(R.id.progressbarFeedOne);
        recyclerViewFeedOne = view.findViewById(R.id.recyclerViewFeedOne);
        // Item changes never resize the list itself, which lets RecyclerView skip relaying out its
        // parent on adapter updates.
        recyclerViewFeedOne.setHasFixedSize(true);
        // Horizontal and not reversed; the override refuses vertical scrolling so vertical drags
        // over the row are left to the page around it.
        linearLayoutManagerFeedOne = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedOne.setLayoutManager(linearLayoutManagerFeedOne);
        // Nested scrolling is off so this row passes no scroll deltas to an enclosing
        // nested-scrolling parent.
        recyclerViewFeedOne.setNestedScrollingEnabled(false);

        //feed two
        layoutFeedTwo = view.findViewById(R.id.layoutFeedTwo);
        progressbarFeedTwo = view.findViewById(R.id.progressbarFeedTwo);
        recyclerViewFeedTwo = view.findViewById(R.id.recyclerViewFeedTwo);
        recyclerViewFeedTwo.setHasFixedSize(true);
        linearLayoutManagerFeedTwo = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedTwo.setLayoutManager(linearLayoutManagerFeedTwo);
        recyclerViewFeedTwo.setNestedScrollingEnabled(false);

        //feed three
        layoutFeedThree = view.findViewById(R.id.layoutFeedThree);
        progressbarFeedThree = view.findViewById(R.id.progressbarFeedThree);
        recyclerViewFeedThree = view.findViewById(R.id.recyclerViewFeedThree);
        recyclerViewFeedThree.setHasFixedSize(true);
        linearLayoutManagerFeedThree = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedThree.setLayoutManager(linearLayoutManagerFeedThree);
        recyclerViewFeedThree.setNestedScrollingEnabled(false);

        //feed four
        layoutFeedFour = view.findViewById(R.id.layoutFeedFour);
        progressbarFeedFour = view.findViewById(R.id.progressbarFeedFour);
        recyclerViewFeedFour = view.findViewById(R.id.recyclerViewFeedFour);
        recyclerViewFeedFour.setHasFixedSize(true);
        linearLayoutManagerFeedFour = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedFour.setLayoutManager(linearLayoutManagerFeedFour);
        recyclerViewFeedFour.setNestedScrollingEnabled(false);



        // Ad setup is wrapped so any exception from it is printed and the rest of this method,
        // including the switches, still runs.
        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {
                // Audience Network views are used only when both the global and the home-banner
                // preference are exactly "facebook"; any other pair falls to the Google Mobile Ads
                // branch below.
                if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_HOME_BANNER.equals("facebook")) {
                    //show facebook banner
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getContext(), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                    // A 250-high rectangle goes to banner_container and a 50-high banner to
                    // banner_container2.
                    LinearLayout adContainer = view.findViewById(R.id.banner_container);
                    adContainer.addView(adView);
                    adView.loadAd();
                    // In this branch each container is shown at once, before its ad has loaded,
                    // unlike the Google branch below.
                    adContainer.setVisibility(View.VISIBLE);

                    com.facebook.ads.AdView adView2 = new com.facebook.ads.AdView(getContext(), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                    LinearLayout adContainer2 = view.findViewById(R.id.banner_container2);
                    adContainer2.addView(adView2);
                    adView2.loadAd();
                    adContainer2.setVisibility(View.VISIBLE);

                } else {
                    // The Google branch needs a unit id, an ADS_STATUS of exactly "on" and an
                    // attached context; failing any of these leaves both containers as the layout
                    // has them.
                    if (AnalyticsApplication.MAIN_BANNER != null) {
                        if (TextUtils.equals(AnalyticsApplication.ADS_STATUS, "on")) {
                            if (getContext() != null) {
                                //for rectangle ad
                                mAdView = new AdView(getContext());
                                // Medium rectangle for banner_container; its request object is
                                // kept in adRequest.
                                mAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                                mAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                                adRequest = new AdRequest.Builder().build();
                                mAdView.loadAd(adRequest);

                                mAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        LinearLayout adContainer = view.findViewById(R.id.banner_container);

                                        // The view is added only once it has loaded and only if it
                                        // has no parent yet, since addView rejects a child that
                                        // already has one; a later onAdLoaded on the same view
                                        // adds nothing.
                                        if (mAdView.getParent() == null) {
                                            adContainer.addView(mAdView);
                                            adContainer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                //for banner ad
                                mAdView2 = new AdView(getContext());
                                // Same load-then-attach pattern for the standard banner in
                                // banner_container2, with its request kept in adRequest2.
                                mAdView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                                mAdView2.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                                adRequest2 = new AdRequest.Builder().build();
                                mAdView2.loadAd(adRequest2);
                                mAdView2.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        LinearLayout adContainer2 = view.findViewById(R.id.banner_container2);
                                        if (mAdView2.getParent() == null) {
                                            adContainer2.addView(mAdView2);
                                            adContainer2.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Paper must be initialised before the book reads below; without a context neither the
        // switches nor their listeners are set up.
        if (getContext() != null) {
            Paper.init(getContext());

            //For auto scroll control
            Switch autoScrollSwitchFeedOne = view.findViewById(R.id.switchFeedOne);
            // The stored state is applied before the listener is attached, so restoring it shows
            // no toast and writes nothing back; feeds one and two default to on.
            autoScrollSwitchFeedOne.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_ONE_SCROLL, true));

            autoScrollSwitchFeedOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Persisted first, so the next load of this row reads the same choice.
                    Paper.book().write(Common.PAPER_HOME_FEED_ONE_SCROLL, isChecked);

                    if (isChecked) {
                        isRunFeedOne = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        // 137 dp is 125 + 12, the step the load method gives a square layout.
                        setAutoScroll(137, recyclerViewFeedOne, linearLayoutManagerFeedOne, feedOneHandler,"feedOne");
                    } else {
                        // Clears every pending step and restart on this feed's handler. The flag
                        // set on the next line also stops a restart that is running.
                        feedOneHandler.removeCallbacksAndMessages(null);
                        isRunFeedOne = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });


            Switch autoScrollSwitchFeedTwo = view.findViewById(R.id.switchFeedTwo);
            autoScrollSwitchFeedTwo.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_TWO_SCROLL, true));

            autoScrollSwitchFeedTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Paper.book().write(Common.PAPER_HOME_FEED_TWO_SCROLL, isChecked);

                    if (isChecked) {
                        isRunFeedTwo = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        // 312 dp is 300 + 12, the step the load method gives a non-square layout;
                        // each switch repeats this pattern with its own flag, handler and Paper
                        // key.
                        setAutoScroll(312, recyclerViewFeedTwo, linearLayoutManagerFeedTwo, feedTwoHandler,"feedTwo");
                    } else {
                        feedTwoHandler.removeCallbacksAndMessages(null);
                        isRunFeedTwo = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });


            Switch autoScrollSwitchFeedThree = view.findViewById(R.id.switchFeedThree);
            // Feeds three and four default to off, matching the defaults their load methods read.
            autoScrollSwitchFeedThree.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_THREE_SCROLL, false));

            autoScrollSwitchFeedThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Paper.book().write(Common.PAPER_HOME_FEED_THREE_SCROLL, isChecked);

                    if (isChecked) {
                        isRunFeedThree = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        setAutoScroll(312, recyclerViewFeedThree, linearLayoutManagerFeedThree, feedThreeHandler,"feedThree");
                    } else {
                        feedThreeHandler.removeCallbacksAndMessages(null);
                        isRunFeedThree = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });


            Switch autoScrollSwitchFeedFour = view.findViewById(R.id.switchFeedFour);
            autoScrollSwitchFeedFour.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_FOUR_SCROLL, false));

            autoScrollSwitchFeedFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Paper.book().write(Common.PAPER_HOME_FEED_FOUR_SCROLL, isChecked);

                    if (isChecked) {
                        isRunFeedFour = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        setAutoScroll(312, recyclerViewFeedFour, linearLayoutManagerFeedFour, feedFourHandler,"feedFour");
                    } else {
                        feedFourHandler.removeCallbacksAndMessages(null);
                        isRunFeedFour = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }



    private void setFeedVisibility(View view) {
        // Listens on HOME_SECTION_LAYOUT for titles, RSS links and on/off states of the four rows;
        // each change rereads all four and reloads every enabled row.
        FirebaseDatabase.getInstance()
                .getReference("Splash_Browser")
                .child("DashBoard")
                .child("Layout_Control")
                .child("HOME_SECTION_LAYOUT")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        try {
                            // A page that is no longer shown has no context and loads nothing.
                            if (dataSnapshot.exists() && getContext() != null) {
                                // FEED_STATUS is read as a primitive, so a missing value throws on
                                // unboxing; the catch below then leaves titles and visibility as
                                // they were.
                                boolean feedOne = dataSnapshot.child("FEED_ONE").child("FEED_STATUS").getValue(boolean.class);
                                boolean feedTwo = dataSnapshot.child("FEED_TWO").child("FEED_STATUS").getValue(boolean.class);
                                boolean feedThree = dataSnapshot.child("FEED_THREE").child("FEED_STATUS").getValue(boolean.class);
                                boolean feedFour = dataSnapshot.child("FEED_FOUR").child("FEED_STATUS").getValue(boolean.class);

                                String title_feed_one = dataSnapshot.child("FEED_ONE").child("FEED_TITLE").getValue(String.class);
                                String title_feed_two = dataSnapshot.child("FEED_TWO").child("FEED_TITLE").getValue(String.class);
                                String title_feed_three = dataSnapshot.child("FEED_THREE").child("FEED_TITLE").getValue(String.class);
                                String title_feed_four = dataSnapshot.child("FEED_FOUR").child("FEED_TITLE").getValue(String.class);

                                // The links go into AnalyticsApplication statics before the load
                                // calls below, which read them from there rather than from this
                                // snapshot; a missing link is stored as null.
                                AnalyticsApplication.HOME_FEED_ONE_RSS_LINK = dataSnapshot.child("FEED_ONE").child("FEED_LINK").getValue(String.class);
                                AnalyticsApplication.HOME_FEED_TWO_RSS_LINK = dataSnapshot.child("FEED_TWO").child("FEED_LINK").getValue(String.class);
                                AnalyticsApplication.HOME_FEED_THREE_RSS_LINK = dataSnapshot.child("FEED_THREE").child("FEED_LINK").getValue(String.class);
                                AnalyticsApplication.HOME_FEED_FOUR_RSS_LINK = dataSnapshot.child("FEED_FOUR").child("FEED_LINK").getValue(String.class);

                                String newsTitle = dataSnapshot.child("openNewsTitle").getValue(String.class);
                                String epaperTitle = dataSnapshot.child("openNewspaperTitle").getValue(String.class);

                                TextView textFeedOne = view.findViewById(R.id.textFeedOne);
                                TextView textFeedTwo = view.findViewById(R.id.textFeedTwo);
                                TextView textFeedThree = view.findViewById(R.id.textFeedThree);
                                TextView textFeedFour = view.findViewById(R.id.textFeedFour);

                                TextView openNewsTitle = view.findViewById(R.id.openNews);
                                TextView openNewspaperTitle = view.findViewById(R.id.openNewspaper);


                                // A missing title keeps whatever text the view already shows; the
                                // same holds for the two open titles below.
                                if (title_feed_one != null) {
                                    textFeedOne.setText(title_feed_one);
                                }

                                if (title_feed_two != null) {
                                    textFeedTwo.setText(title_feed_two);
                                }

                                if (title_feed_three != null) {
                                    textFeedThree.setText(title_feed_three);
                                }

                                if (title_feed_four != null) {
                                    textFeedFour.setText(title_feed_four);
                                }

                                if (newsTitle != null){
                                    openNewsTitle.setText(newsTitle);
                                }

                                if (epaperTitle != null){
                                    openNewspaperTitle.setText(epaperTitle);
                                }


                                // A disabled row is hidden and not fetched.
                                if (!feedOne) {
                                    layoutFeedOne.setVisibility(View.GONE);
                                } else {
                                    layoutFeedOne.setVisibility(View.VISIBLE);
                                    // Every data change refetches each enabled row, which replaces
                                    // its adapter and, when its switch is on, restarts its scroll
                                    // loop.
                                    loadHorizontalFeedOne(getContext(), AnalyticsApplication.FEED_ONE_TYPE);
                                }

                                if (!feedTwo) {
                                    layoutFeedTwo.setVisibility(View.GONE);
                                } else {
                                    layoutFeedTwo.setVisibility(View.VISIBLE);
                                    loadHorizontalFeedTwo(getContext(), AnalyticsApplication.FEED_TWO_TYPE);
                                }

                                if (!feedThree) {
                                    layoutFeedThree.setVisibility(View.GONE);
                                } else {
                                    layoutFeedThree.setVisibility(View.VISIBLE);
                                    loadHorizontalFeedThree(getContext(), AnalyticsApplication.FEED_THREE_TYPE);
                                }

                                if (!feedFour) {
                                    layoutFeedFour.setVisibility(View.GONE);
                                } else {
                                    layoutFeedFour.setVisibility(View.VISIBLE);
                                    loadHorizontalFeedFour(getContext(), AnalyticsApplication.FEED_FOUR_TYPE);
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }


    private void showInfoMessage(View view) {
        // The close icon only hides the bar locally; the next change on Info_Message can show it
        // again.
        FrameLayout infoLayout = view.findViewById(R.id.infoLayout);
        TextView infoText = view.findViewById(R.id.infoText);
        ImageView closeImage = view.findViewById(R.id.closeImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoLayout.setVisibility(View.GONE);
            }
        });
        DatabaseReference infoMessageReference = FirebaseDatabase.getInstance().
                getReference("Splash_Browser").child("DashBoard").child("Info_Message");
        // keepSynced keeps a local copy of this node current, so the last known message can be
        // shown without waiting for a fresh read.
        infoMessageReference.keepSynced(true);
        infoMessageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
               try {
                   if (dataSnapshot.exists()) {
                       String infoLayoutStatus = dataSnapshot.child("Info_Layout_Status").getValue(String.class);
                       String infoTextString = dataSnapshot.child("Info_Text").getValue(String.class);
                       // Only the exact string "on" shows the bar; any other value, a missing
                       // status or a missing node hides it. The text may be null when Info_Text is
                       // absent.
                       if (infoLayoutStatus != null) {
                           if (infoLayoutStatus.equals("on")) {
                               infoLayout.setVisibility(View.VISIBLE);
                               infoText.setText(infoTextString);
                           } else {
                               infoLayout.setVisibility(View.GONE);
                           }
                       } else {
                           infoLayout.setVisibility(View.GONE);

                       }
                   } else {
                       infoLayout.setVisibility(View.GONE);
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }


    /**
     * Watches Banner_Slider; with Slider_Switch true it rebuilds the slides through setupSlider
     * and shows both slider views, with it false it hides them.
     */
    private void showSlider() {
        DatabaseReference myRef = FirebaseDatabase.getInstance()
                .getReference("Splash_Browser")
                .child("DashBoard")
                .child("Banner_Slider");
        myRef.keepSynced(true);
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        // Read as Boolean so a missing switch is null and leaves the slider's
                        // visibility unchanged.
                        Boolean switchValue = dataSnapshot.child("Slider_Switch").getValue(Boolean.class);

                        // getView() is null once the view is gone; the resulting exception is
                        // printed by the catch below.
                        LinearLayout sliderLayout = getView().findViewById(R.id.sliderLayout);

                        if (dataSnapshot.exists() && switchValue != null && switchValue) {
                            //show slider
                            setupSlider();
                            mSlider.setVisibility(View.VISIBLE);
                            sliderLayout.setVisibility(View.VISIBLE);
                        } else if (switchValue != null && !switchValue) {
                            //hide slider
                            mSlider.setVisibility(View.GONE);
                            sliderLayout.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Creates a fresh image map, attaches a listener to Slider_Content and applies the
            // transformer, indicator and cycle time; the slides themselves arrive later in that
            // listener.
            private void setupSlider(){
                image_list = new HashMap<String,String>();

                DatabaseReference databaseReference = FirebaseDatabase.getInstance()
                        .getReference("Splash_Browser")
                        .child("DashBoard")
                        .child("Banner_Slider")
                        .child("Slider_Content");

                databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            try {
                                // The slides read now replace those shown before.
                                mSlider.removeAllSliders();
                                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                    // Each child is mapped to Slider; its key is set from the
                                    // snapshot key, its image is what the slide loads, and its id
                                    // chooses what a tap does.
                                    Slider slider = postSnapshot.getValue(Slider.class);
                                    slider.setKey(postSnapshot.getKey());
                                    String key = slider.getKey();
                                    String filePath = slider.getImage();

                                    // The action and url are captured per slide so each slide's
                                    // tap uses its own values.
                                    final String bannerAction = slider.getId();

                                    final String bannerUrl = slider.getUrl();

                                    DefaultSliderView defaultSliderView = new DefaultSliderView(getContext());
                                    defaultSliderView.image(filePath)
                                            .setScaleType(BaseSliderView.ScaleType.Fit)
                                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                @Override
                                                public void onSliderClick(BaseSliderView sliderView) {
                                                    // Recognised actions are web, app, election_results
                                                    // and play; any other id makes the tap do nothing.
                                                    if (bannerAction.equals("web")) {
                                                        try {
                                                            startActivity(new Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    Uri.parse(bannerUrl)));

                                                        } catch (android.content.ActivityNotFoundException anfe) {
                                                            anfe.printStackTrace();
                                                            // manually stringing the URL
                                                            startActivity(new Intent(
                                                                    Intent.ACTION_VIEW,
                                                                    Uri.parse("http://" + bannerUrl)));
                                                        }
                                                    } else if (bannerAction.equals("app")) {
                                                        // app opens NewsFragment in place of this one
                                                        // through loadFragment.
                                                        loadFragment(new NewsFragment());
                                                    } else if (bannerAction.equals("election_results")) {
                                                        // election_results opens the details screen with the
                                                        // key last read from ELECTION_RESULT_KEY.
                                                        Intent detailsIntent = new Intent(getContext(), ElectionResultDetailsActivity.class);
                                                        detailsIntent.putExtra("key", AnalyticsApplication.ELECTION_RESULT_KEY);
                                                        startActivity(detailsIntent);
                                                    } else if (bannerAction.equals("play")) {
                                                        try {
                                                            // play treats url as a package name: the market:
                                                            // scheme first, the Play Store web page when no app
                                                            // takes it.
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bannerUrl)));
                                                        } catch (ActivityNotFoundException anfe) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + bannerUrl)));
                                                        }
                                                    }
                                                }
                                            });
                                    //add your extra information
                                    defaultSliderView.bundle(new Bundle());
                                    // Every slide carries an empty BannerId string in its bundle.
                                    defaultSliderView.getBundle().putString("BannerId", "");

                                    mSlider.addSlider(defaultSliderView);

                                    // The listener unregisters itself while the loop still adds
                                    // every remaining child, so one setupSlider call reads
                                    // Slider_Content once; later edits there reach the
                                    // Banner_Slider listener, which calls setupSlider again.
                                    databaseReference.removeEventListener(this);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }

                    // Downloads imageUrl as a bitmap with Glide and writes it under filename +
                    // ".jpg" in the app-private Splash_Browser directory; failures are printed,
                    // not returned.
                    private void saveToInternalStorage(final String filename, String imageUrl) {

                        Glide.with(getContext())
                                .asBitmap()
                                .load(imageUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        try {
                                            File file;

                                            ContextWrapper cw = new ContextWrapper(getContext());
                                            // getDir creates the private directory on first use
                                            // and returns the same one after that.
                                            File directory = cw.getDir("Splash_Browser", Context.MODE_PRIVATE);
                                            file = new File(directory, filename + ".jpg");

                                            Log.i("PATH", file.getPath());

                                            FileOutputStream out = null;
                                            try {
                                                out = new FileOutputStream(file);
                                                resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                try {
                                                    out.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }

                    // Returns the File for filename + ".jpg" in that directory without checking
                    // that it exists.
                    private File loadImageFromStorage(String filename) {
                        File file = null;
                        try {
                            ContextWrapper cw = new ContextWrapper(getContext());
                            File directory = cw.getDir("Splash_Browser", Context.MODE_PRIVATE);
                            file = new File(directory, filename + ".jpg");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return file;
                    }

                    // Same path rule as the two methods above; true only when that file is
                    // present.
                    private boolean isFileExist(String filename) {
                        File file = null;
                        try {
                            ContextWrapper cw = new ContextWrapper(getContext());
                            File directory = cw.getDir("Splash_Browser", Context.MODE_PRIVATE);
                            file = new File(directory, filename + ".jpg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return file.exists();
                    }
                });

                // Applied on each setupSlider call: default page transformer, indicator centred at
                // the bottom, description animation and an automatic move every 7000 ms.
                mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mSlider.setCustomAnimation(new DescriptionAnimation());
                mSlider.setDuration(7000);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }


    /**
     * Watches ELECTION_RESULT_LAYOUT; when its status is on, the card shows title and description
     * and a listener on the current result drives a countdown.
     */
    private void showElectionResult(View view) {
        RelativeLayout layoutElectionResult = view.findViewById(R.id.layoutElectionResult);
        TextView titleText = view.findViewById(R.id.txtTitle);
        TextView descText = view.findViewById(R.id.txtDesc);

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Splash_Browser").child("DashBoard").child("Layout_Control").child("ELECTION_RESULT_LAYOUT");
        databaseReference.keepSynced(true);
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()){
                        String electionStatus = dataSnapshot.child("ELECTION_RESULT_STATUS").getValue(String.class);
                        // Each static is overwritten only when its child exists, so a removed
                        // child keeps the last value read.
                        if (dataSnapshot.child("ELECTION_RESULT_CLICK_ACTION").exists())
                            AnalyticsApplication.ELECTION_RESULT_CLICK_ACTION = dataSnapshot.child("ELECTION_RESULT_CLICK_ACTION").getValue(String.class);

                        if (dataSnapshot.child("ELECTION_RESULT_KEY").exists())
                            AnalyticsApplication.ELECTION_RESULT_KEY = dataSnapshot.child("ELECTION_RESULT_KEY").getValue(String.class);

                        if (dataSnapshot.child("ELECTION_RESULT_APP_PACKAGE").exists())
                            AnalyticsApplication.ELECTION_RESULT_APP_PACKAGE = dataSnapshot.child("ELECTION_RESULT_APP_PACKAGE").getValue(String.class);

                        String title = dataSnapshot.child("ELECTION_RESULT_TITLE").getValue(String.class);
                        String desc = dataSnapshot.child("ELECTION_RESULT_DESC").getValue(String.class);

                        // Only "on" shows the card; other values, a missing status or a missing
                        // node hide it.
                        if (electionStatus != null){
                            if (electionStatus.equals("on")){
                                layoutElectionResult.setVisibility(View.VISIBLE);
                                titleText.setText(title);
                                descText.setText(desc);
                                // Called on every update with status on, so each one re-registers
                                // the result listener after releasing the earlier one.
                                setupElectionResult();
                            }else {
                                layoutElectionResult.setVisibility(View.GONE);
                            }
                        }else {
                            layoutElectionResult.setVisibility(View.GONE);
                        }
                    }else {
                        layoutElectionResult.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void setupElectionResult(){
                // The result read and countdown of an earlier update give way to this one.
                releaseElectionResult();
                // The result is read from Election_Results/Results_List/ELECTION_RESULT_KEY under
                // the root named by AnalyticsApplication.electionResultsRef, using the key stored
                // just above in this same callback when present.
                electionResultDetailsRef =FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef)
                        .child("Election_Results")
                        .child("Results_List")
                        .child(AnalyticsApplication.ELECTION_RESULT_KEY);

                electionResultDetailsRef.keepSynced(true);
                // The returned listener is kept with its reference so releaseElectionResult can
                // remove exactly this registration.
                electionResultListener = electionResultDetailsRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            try {
                                // Mapped to ElectionResult; its timer string and live-day count
                                // drive setTimer, and a null mapping skips it.
                                ElectionResult electionResult = dataSnapshot.getValue(ElectionResult.class);
                                if (electionResult != null){
                                    String lastUpdatedDate = electionResult.getTimer();
                                    int liveDays = electionResult.getLiveDays();
                                    setTimer(lastUpdatedDate,liveDays);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }

            // Parses resultDate, then runs a CountDownTimer whose ticks split a millisecond
            // difference into days, hours, minutes and seconds and switch the card's live text and
            // its wait and done images.
            public void setTimer(String resultDate, int liveDays) {

                // Pattern is two-digit day, month, four-digit year, an underscore, then 24-hour
                // time; non-lenient parsing rejects out-of-range fields instead of rolling them
                // over.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss", Locale.ENGLISH);
                sdf.setLenient(false);

                // One-element arrays let the anonymous timer change these values; a parse failure
                // leaves val at 0.
                final long[] val = {0};

                try {
                    val[0] = sdf.parse(resultDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                final long[] startTime = {System.currentTimeMillis()};

                // Ticks every 1000 ms, in place of the countdown of an earlier result.
                if (electionCountDown != null) {
                    electionCountDown.cancel();
                }
                electionCountDown = new CountDownTimer(val[0], 1000) {
                    public void onTick(long millisUntilFinished) {

                        long diff = millisUntilFinished - --startTime[0];
                        // Seconds are split by 86400, 3600 and 60: a difference of 90061000 ms
                        // gives x = 90061, that is 1 day, 1 hour, 1 minute and 1 second.
                        long x = diff / 1000;

                        String day = String.format(Locale.ENGLISH, "%d", x / 86400);
                        String hour = String.format(Locale.ENGLISH, "%d", x % 86400 / 3600);
                        String minute = String.format(Locale.ENGLISH, "%d", x % 86400 % 3600 / 60);
                        String second = String.format(Locale.ENGLISH, "%d", x % 86400 % 3600 % 60);


                        // The views are looked up from the card's parent view on every tick.
                        ImageView imgDone = view.findViewById(R.id.imgDone);
                        ImageView imgWait = view.findViewById(R.id.imgWait);

                        TextView textLive = view.findViewById(R.id.textLive);


                        // A negative seconds part can only come from a negative difference; it
                        // shows the live text and hides both images.
                        if (Integer.parseInt(second) < 0){
                            imgWait.setVisibility(View.GONE);
                            imgDone.setVisibility(View.GONE);
                            textLive.setVisibility(View.VISIBLE);
                        }

                        // A day count at or below liveDays, negative counts included, hides the
                        // live text and shows the done image; this check runs after the one above,
                        // so it wins when both hold.
                        if (Integer.parseInt(day) <= liveDays){

                            textLive.setVisibility(View.GONE);

                            imgWait.setVisibility(View.GONE);
                            imgDone.setVisibility(View.VISIBLE);

                        }
                    }

                    public void onFinish() {
                        this.cancel();
                    }
                }.start();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Replaces whatever is in fragment_container with the given fragment, committing
     * asynchronously; returns false and does nothing when the fragment is null or this fragment
     * has no activity.
     */
    private boolean loadFragment(Fragment fragment){
        if (fragment != null && getActivity() != null){
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                   .commit();

            return true;
        }
        return false;
    }

    /**
     * Fetches feed one through rss2json and, on success, shows it, schedules two auto
     * notifications from its items and starts auto scroll if its switch is on; layoutType picks
     * the card style and the scroll step.
     */
    private void loadHorizontalFeedOne(Context context,String layoutType){
        String CHANNEL_LINK = AnalyticsApplication.HOME_FEED_ONE_RSS_LINK;
        // The request URL is built when the load starts, from the link setFeedVisibility stored
        // just before calling this.
        String LINK = RSS_TO_JSON_API + CHANNEL_LINK + AnalyticsApplication.RSS_API_KEY;

        // onPreExecute and onPostExecute run on the main thread, doInBackground on a worker; the
        // result string is whatever GetHTTPData returns for the URL.
        AsyncTask<String,String,String> loadFeedTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbarFeedOne.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    progressbarFeedOne.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    // Gson returns null for a null response, and an error answer has no items; both
                    // fall through to the toast below. Only a JsonSyntaxException is caught here.
                    rssObjectFeedOne = gson.fromJson(s,RSSObject.class);

                    // Items must be present to build the adapter; otherwise a long toast reports
                    // the failure and the previous adapter, if any, stays in place.
                    if (rssObjectFeedOne != null && rssObjectFeedOne.getItems() != null) {
                        HorizontalFeedAdapter feedAdapter = new HorizontalFeedAdapter(rssObjectFeedOne, context,layoutType);
                        recyclerViewFeedOne.setAdapter(feedAdapter);
                        feedAdapter.notifyDataSetChanged();

                        // Handler() here binds to the main looper, since onPostExecute runs there;
                        // the two notification calls run 10 ms later, after this method has
                        // returned.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Both calls hand feed one's parsed items to
                                // DrawerMainActivity.sendAutoNotification, each with its own
                                // status, sent-date and scheduled-hour statics and its tag ANS_ONE
                                // or ANS_FIVE.
                                DrawerMainActivity.sendAutoNotification(
                                        AnalyticsApplication.ANS_ONE_STATUS,
                                        AnalyticsApplication.ANS_ONE_SENT_DATE,
                                        AnalyticsApplication.ANS_ONE_SCHEDULED_HOUR,
                                        rssObjectFeedOne, getContext(),"ANS_ONE");

                                DrawerMainActivity.sendAutoNotification(
                                        AnalyticsApplication.ANS_FIVE_STATUS,
                                        AnalyticsApplication.ANS_FIVE_SENT_DATE,
                                        AnalyticsApplication.ANS_FIVE_SCHEDULED_HOUR,
                                        rssObjectFeedOne, getContext(),"ANS_FIVE");
                            }
                        }, 10);

                        // Step width in dp: square cards give 125 + 12 = 137, any other layout 300
                        // + 12 = 312.
                        int moveLength = 0;
                        if (layoutType.equals("square")){
                            moveLength = 125;
                        }else
                            moveLength = 300;
                        //auto scroll code starts
                        if (Paper.book().read(Common.PAPER_HOME_FEED_ONE_SCROLL, true))
                            setAutoScroll(moveLength + 12, recyclerViewFeedOne, linearLayoutManagerFeedOne,feedOneHandler, "feedOne");

                    }else
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                // The URL is the single argument passed to execute.
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        };
        // execute queues the task on AsyncTask's shared serial executor, so with several rows
        // enabled their fetches run one after another.
        loadFeedTask.execute(LINK);
    }
    /**
     * Same flow as feed one for row two, without the notification step; its switch defaults to on.
     */
    private void loadHorizontalFeedTwo(Context context,String layoutType){
        String CHANNEL_LINK = AnalyticsApplication.HOME_FEED_TWO_RSS_LINK;
        String LINK = RSS_TO_JSON_API + CHANNEL_LINK + AnalyticsApplication.RSS_API_KEY;

        AsyncTask<String,String,String> loadFeedTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbarFeedTwo.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {

                try {
                progressbarFeedTwo.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    rssObjectFeedTwo = gson.fromJson(s,RSSObject.class);

                    if (rssObjectFeedTwo != null && rssObjectFeedTwo.getItems() != null) {
                        HorizontalFeedAdapter feedAdapter = new HorizontalFeedAdapter(rssObjectFeedTwo, context,layoutType);
                        recyclerViewFeedTwo.setAdapter(feedAdapter);
                        feedAdapter.notifyDataSetChanged();

                        int moveLength = 0;
                        if (layoutType.equals("square")){
                            moveLength = 125;
                        }else
                            moveLength = 300;

                        //auto scroll code starts
                        if (Paper.book().read(Common.PAPER_HOME_FEED_TWO_SCROLL, true))
                            setAutoScroll(moveLength + 12, recyclerViewFeedTwo, linearLayoutManagerFeedTwo,feedTwoHandler, "feedTwo");
                    }else
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        };
        loadFeedTask.execute(LINK);
    }
    /**
     * Row three version; its auto-scroll default is off, matching the switch default in
     * onViewCreated.
     */
    private void loadHorizontalFeedThree(Context context,String layoutType){
        String CHANNEL_LINK = AnalyticsApplication.HOME_FEED_THREE_RSS_LINK;
        String LINK = RSS_TO_JSON_API + CHANNEL_LINK + AnalyticsApplication.RSS_API_KEY;

        AsyncTask<String,String,String> loadFeedTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbarFeedThree.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    progressbarFeedThree.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    rssObjectFeedThree = gson.fromJson(s, RSSObject.class);

                    if (rssObjectFeedThree != null && rssObjectFeedThree.getItems() != null) {
                        HorizontalFeedAdapter feedAdapter = new HorizontalFeedAdapter(rssObjectFeedThree, context,layoutType);
                        recyclerViewFeedThree.setAdapter(feedAdapter);
                        feedAdapter.notifyDataSetChanged();

                        int moveLength = 0;
                        if (layoutType.equals("square")){
                            moveLength = 125;
                        }else
                            moveLength = 300;

                        //auto scroll code starts
                        if (Paper.book().read(Common.PAPER_HOME_FEED_THREE_SCROLL, false))
                            setAutoScroll(moveLength + 12, recyclerViewFeedThree, linearLayoutManagerFeedThree,feedThreeHandler, "feedThree");
                    }else
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        };
        loadFeedTask.execute(LINK);
    }
    /**
     * Row four version, with the same off default as row three.
     */
    private void loadHorizontalFeedFour(Context context,String layoutType){
        String CHANNEL_LINK = AnalyticsApplication.HOME_FEED_FOUR_RSS_LINK;
        String LINK = RSS_TO_JSON_API + CHANNEL_LINK + AnalyticsApplication.RSS_API_KEY;

        AsyncTask<String,String,String> loadFeedTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbarFeedFour.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    progressbarFeedFour.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    rssObjectFeedFour = gson.fromJson(s, RSSObject.class);

                    if (rssObjectFeedFour != null && rssObjectFeedFour.getItems() != null) {
                        HorizontalFeedAdapter feedAdapter = new HorizontalFeedAdapter(rssObjectFeedFour, context,layoutType);
                        recyclerViewFeedFour.setAdapter(feedAdapter);
                        feedAdapter.notifyDataSetChanged();

                        int moveLength = 0;
                        if (layoutType.equals("square")){
                            moveLength = 125;
                        }else
                            moveLength = 300;

                        //auto scroll code starts
                        if (Paper.book().read(Common.PAPER_HOME_FEED_FOUR_SCROLL, false))
                            setAutoScroll(moveLength + 12, recyclerViewFeedFour, linearLayoutManagerFeedFour,feedFourHandler, "feedFour");
                    }else
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... strings) {
                return new HTTPDataHandler().GetHTTPData(strings[0]);
            }
        };
        loadFeedTask.execute(LINK);
    }

    /**
     * Run flags, one per row, cleared by that row's switch; the end-of-list restart checks them
     * before scrolling back and posting the loop again. They start true whatever the stored switch
     * state.
     */
    boolean isRunFeedOne = true;
    /**
     * Starts one row's auto scroll: after interval seconds, and then every interval seconds, the
     * list moves dpToMove dp sideways, or jumps back to the start when its last item is fully in
     * view.
     */
    private void setAutoScroll(int dpToMove,RecyclerView recyclerView,LinearLayoutManager linearLayoutManager,Handler mHandler,String runContext){
        // Interval in seconds from App Settings, 5 when unset: 5 gives a 5000 ms first delay and
        // 5000 ms between steps.
        int interval = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5);

        final int startDelay = interval * 1000;
        final int duration = interval * 1000;

        // One loop and one end-of-list listener per feed: a new call replaces the earlier ones.
        mHandler.removeCallbacksAndMessages(null);
        // Removes every scroll listener on this list, not only one added by an earlier call.
        recyclerView.clearOnScrollListeners();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Without a context no move is made, but the runnable still reposts below.
                if (getContext() != null) {
                    // With no items both sides are -1 (RecyclerView.NO_POSITION and 0 - 1), so an
                    // empty list also takes the jump-back branch.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount()-1) {
                        recyclerView.smoothScrollToPosition(0);
                    }else {
                        // dp to pixels by display density: 312 dp at density 2.0 is 624 px, cast
                        // down to int.
                        recyclerView.smoothScrollBy((int) (dpToMove * getContext().getResources().getDisplayMetrics().density), 0);
                    }
                }
                // The runnable reposts itself, so once started it keeps stepping every duration
                // until this handler's callbacks are removed, by the switch, by the end-of-list
                // listener below or when the view goes.
                mHandler.postDelayed(this, duration);
            }
        };

        // Fires on every scroll change, including the steps this loop makes and the jump back to
        // position 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reaching the end, by auto or manual scrolling, pauses the loop. The pending step
                // and any restart already queued are removed, and one restart is scheduled one
                // duration later.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount()-1) {

                    //stop auto scroll
                    mHandler.removeCallbacksAndMessages(null);

                    //start smooth scroll to first item after the scroll interval
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // runContext picks which row's flag to check; a string other than the
                            // four row names never restarts the loop.
                            if (runContext.equals("feedOne")) {

                                if (isRunFeedOne) {
                                    //auto scroll restart
                                    recyclerView.smoothScrollToPosition(0);
                                    // The loop resumes one duration after the jump back, so after
                                    // a pause at the end the next sideways step comes two
                                    // durations after the end was reached.
                                    mHandler.postDelayed(r, duration);
                                }
                            }else if (runContext.equals("feedTwo")){
                                if (isRunFeedTwo) {
                                    //auto scroll restart
                                    recyclerView.smoothScrollToPosition(0);
                                    mHandler.postDelayed(r, duration);
                                }
                            }else if (runContext.equals("feedThree")){
                                if (isRunFeedThree) {
                                    //auto scroll restart
                                    recyclerView.smoothScrollToPosition(0);
                                    mHandler.postDelayed(r, duration);
                                }
                            }else if (runContext.equals("feedFour")){
                                if (isRunFeedFour) {
                                    //auto scroll restart
                                    recyclerView.smoothScrollToPosition(0);
                                    mHandler.postDelayed(r, duration);
                                }
                            }

                        }
                    }, duration);

                }
            }
        });

        // First step after startDelay.
        mHandler.postDelayed(r, startDelay);
    }

    boolean isRunFeedTwo = true;
    boolean isRunFeedThree = true;
    boolean isRunFeedFour = true;

    /**
     * Each row has its own handler on the main looper, so removing one row's callbacks never
     * touches another's, and every scroll runnable runs on the UI thread.
     */
    Handler feedOneHandler = new Handler(Looper.getMainLooper());
    Handler feedTwoHandler = new Handler(Looper.getMainLooper());
    Handler feedThreeHandler = new Handler(Looper.getMainLooper());
    Handler feedFourHandler = new Handler(Looper.getMainLooper());

    public int counter = 1;

    public InterstitialAd mInterstitialAd;
    /**
     * Set by the Google ad branch in onViewCreated, one request per ad view.
     */
    public AdRequest adRequest, adRequest2;
    AdView mAdView,mAdView2;

    /**
     * Shows the update bar from the ForceUpdater node and sets its button to open this app's store
     * page.
     */
    private void showUpdateButton(FirebaseDatabase database, String inURL, View view){

        FrameLayout updateAppLayout = view.findViewById(R.id.updateAppLayout);
        TextView updateText = view.findViewById(R.id.updateText);
        Button button = view.findViewById(R.id.updateButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app's own package name goes into the store link; market: is tried first, the
                // Play Store web page when no app handles it.
                final String appPackageName = getContext().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        // One-element arrays let the listener keep values across updates; UpdateLayoutText starts
        // with a default text that stays until the node supplies another.
        String[] ForceRequired = new String[1];
        String[] ForceUpdateStatus = new String[1];
        String[] UpdateLayoutText = new String[]{"New version is available"};

        DatabaseReference myRef = database.getReference(inURL).child("Splash_Browser").child("ForceUpdater");
        myRef.keepSynced(true);

        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                ForceRequired[0] = dataSnapshot.child("ForceRequired").getValue(String.class);
                ForceUpdateStatus[0] = dataSnapshot.child("ForceUpdateStatus").getValue(String.class);

                // The text is replaced only when the child exists, so removing it keeps the last
                // text read.
                if (dataSnapshot.child("UpdateLayoutText").exists())
                UpdateLayoutText[0] = dataSnapshot.child("UpdateLayoutText").getValue(String.class);

                String ForceUpdateValue = dataSnapshot.child("ForceUpdate").getValue(String.class);

                    // A missing ForceUpdate leaves the bar as it is.
                    if (ForceUpdateValue != null) {
                        try {

                            // The bar shows when ForceUpdate differs from "1.0.0" and
                            // ForceUpdateStatus is exactly "on"; both branches act alike, so
                            // ForceRequired does not change the outcome, and any other case hides
                            // the bar.
                            if (!TextUtils.equals("1.0.0", ForceUpdateValue) &&
                                    !TextUtils.equals(ForceRequired[0], "true") && TextUtils.equals(ForceUpdateStatus[0], "on")) {
                                updateAppLayout.setVisibility(View.VISIBLE);
                                updateText.setText(UpdateLayoutText[0]);

                            } else if (!TextUtils.equals("1.0.0", ForceUpdateValue) &&
                                    TextUtils.equals(ForceRequired[0], "true") && TextUtils.equals(ForceUpdateStatus[0], "on")){
                                updateAppLayout.setVisibility(View.VISIBLE);
                                updateText.setText(UpdateLayoutText[0]);
                            }else
                                updateAppLayout.setVisibility(View.GONE);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Looks the slider up again from the current view before starting its automatic cycle.
        mSlider = getView().findViewById(R.id.slider);
        mSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the slide cycle whenever the fragment leaves the screen; onResume starts it again.
        mSlider.stopAutoCycle();
    }

    /** The election card's result read and countdown, while one runs. */
    DatabaseReference electionResultDetailsRef;
    ValueEventListener electionResultListener;
    CountDownTimer electionCountDown;

    /**
     * Removes the result listener and cancels the countdown when they exist; the fields are not
     * cleared, so a second call repeats the same removal and cancel.
     */
    private void releaseElectionResult() {
        if (electionResultListener != null) {
            electionResultDetailsRef.removeEventListener(electionResultListener);
        }
        if (electionCountDown != null) {
            electionCountDown.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll loops and the election countdown hold this view; they go with it.
        feedOneHandler.removeCallbacksAndMessages(null);
        feedTwoHandler.removeCallbacksAndMessages(null);
        feedThreeHandler.removeCallbacksAndMessages(null);
        feedFourHandler.removeCallbacksAndMessages(null);
        releaseElectionResult();
    }
}
