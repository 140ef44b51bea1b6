/*
 * Shows RSS feed articles in a RecyclerView, mixes banner AdView entries in at fixed positions,
 * and places interstitial ads between article opens. The constructor fills one mixed list of Item
 * and AdView objects. getItemViewType chooses a row type from the position and the ad preferences,
 * and onBindViewHolder casts each list entry to match that type. The admobAdViewer and
 * facebookAdViewer methods share the counter field and keep their own interstitial field. Share
 * helpers build send intents with an image file or with a Firebase short dynamic link, and
 * onDestroy releases the Facebook interstitial.
 */
package com.teldelio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.teldelio.AnalyticsApplication;
import com.teldelio.Common.Common;
import com.teldelio.Common.ItemClickListener;
import com.teldelio.Model.Item;
import com.teldelio.Model.RSSObject;
import com.teldelio.NewsWebView;
import com.teldelio.R;
import com.teldelio.SendNotificationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeedAdapterWithAds extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept after construction so addRssObject can append its items again later.
     */
    private RSSObject rssObject;
    /**
     * Positions in this list are the adapter positions. onBindViewHolder expects an AdView at
     * every position typed as a banner and an Item at every other position. A feed position
     * holding an AdView throws ClassCastException outside any try block.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    private Context context;
    /**
     * Counts article opens since the last interstitial slot and starts at 1. Both viewers reset it
     * when the slot is reached.
     */
    public int counter = 1;
    /**
     * getItemViewType returns only these two values. onCreateViewHolder treats any value other
     * than FEED_ITEM_VIEW_TYPE as an ad row.
     */
    private static final int FEED_ITEM_VIEW_TYPE = 0;
    private static final int ADMOB_BANNER_AD_VIEW_TYPE = 1;

    /**
     * A null rssObject leaves the list empty, and getItemCount then returns 0 until items are
     * added.
     */
    public FeedAdapterWithAds(RSSObject rssObject, Context context) {
        this.rssObject = rssObject;
        this.context = context;
        if (recyclerViewItems != null && rssObject != null)
            recyclerViewItems.addAll(rssObject.getItems());
        // banners are mixed in unless both the general and the feed banner preference are facebook
        if (!AnalyticsApplication.ADS_PREF.equals("facebook")
                || !AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook"))
            if (recyclerViewItems != null && context != null) {
                // The banners are added only after the feed items are in the list, so
                // loadBannerAds works on the mixed list.
                AnalyticsApplication.addBannerAds(recyclerViewItems, context);
                loadBannerAds();
            }

    }

    /**
     * Each holder creation also calls AnalyticsApplication.loadInterstitialAds, so this happens
     * once per created row rather than once per adapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AnalyticsApplication.loadInterstitialAds(context);
        if (viewType == R.layout.layout_adview_item) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adview_item, parent, false);
        } else {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_item, parent, false);
        }
        View view;
        // The switch decides the returned holder: type 0 gets a FeedViewHolder on layout_feed, and
        // any other type gets an AdViewHolder on layout_adview_item.
        switch (viewType) {
            case FEED_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed, parent, false);
                return new FeedViewHolder(view);

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adview_item, parent, false);
                return new AdViewHolder(view);
        }
    }

    /**
     * The row type is computed again from the position instead of being read from the holder. For
     * each position it must give the same answer that onCreateViewHolder received.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case FEED_ITEM_VIEW_TYPE:
                FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
                // The item is final so the click listener below uses the article bound here, not
                // the position reported at click time.
                final Item feedItem = (Item) recyclerViewItems.get(position);


                try {

                    feedViewHolder.txtTitle.setText(feedItem.getTitle());
                    feedViewHolder.txtPubDate.setText(feedItem.getPubDate());

                    String htmlContent = feedItem.getDescription();
                    htmlContent.split(">");

                    // The description view is filled with the title, not with the description.
                    feedViewHolder.txtDesc.setText(feedItem.getTitle());

                    try {
                        RequestOptions requestOptions = new RequestOptions();
                        // The placeholder and the error image are separate random picks from
                        // AnalyticsApplication.images, so they can differ. An empty images array
                        // makes nextInt throw, and the catch below swallows it.
                        requestOptions.placeholder(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)]);
                        requestOptions.error(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)]);

                        // A null or empty thumbnail loads a random bundled image instead of a URL,
                        // so every card shows some picture.
                        if (feedItem.getThumbnail() != null) {
                            if (!feedItem.getThumbnail().isEmpty()) {
                                Glide.with(context).setDefaultRequestOptions(requestOptions)
                                        .load(feedItem.getThumbnail())
                                        .into(feedViewHolder.imgFeedPhoto);
                            } else {
                                Glide.with(context).setDefaultRequestOptions(requestOptions)
                                        .load(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)])
                                        .into(feedViewHolder.imgFeedPhoto);
                            }
                        } else {
                            Glide.with(context).setDefaultRequestOptions(requestOptions)
                                    .load(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)])
                                    .into(feedViewHolder.imgFeedPhoto);
                        }

                    } catch (Exception | OutOfMemoryError e) {
                        // OutOfMemoryError is caught as well, so a failed image decode leaves the
                        // text already set and the row still gets its click listener.
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Binding replaces the listener that a recycled holder had before, so clicks
                // always act on the current item.
                feedViewHolder.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onclick(View view, int position, boolean isLongClick) {
                        if (!isLongClick) {
                            // A short click goes to AnalyticsApplication.adViewer with the link
                            // and the transition frequency, not to this class's adViewer(int).
                            AnalyticsApplication.adViewer(feedItem.getLink(), AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY, context);
                        } else if (Common.isAdminAccess) {
                            // A long click opens the notification composer only when
                            // Common.isAdminAccess is true; otherwise it does nothing. The msgDesc
                            // extra is the title as well.
                            context.startActivity(new Intent(context, SendNotificationActivity.class).putExtra("msgTitle", feedItem.getTitle()).putExtra("msgDesc", feedItem.getTitle()).putExtra("image", feedItem.getThumbnail()).putExtra("link", feedItem.getLink()));
                        }
                    }
                });
                break;
            default:
                try {
                    // A recycled ad holder may still show an earlier AdView. The same AdView
                    // object may also still sit in another holder.
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    AdView adView = (AdView) recyclerViewItems.get(position);
                    ViewGroup adViewParent = (ViewGroup) adViewHolder.itemView;
                    if (adViewParent.getChildCount() > 0)
                        adViewParent.removeAllViews();
                    // A View can have only one parent, and addView throws IllegalStateException on
                    // an attached view. The ad is therefore detached from its old parent first.
                    if (adView.getParent() != null)
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    adViewParent.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Every position divisible by FEED_BANNER_FREQUENCY is a banner slot, including position 0.
     * With a frequency of 5, positions 0, 5 and 10 are ads. If both ADS_PREF and
     * ADPREF_FEED_BANNER are "facebook", every position is a feed row, which matches the
     * constructor adding no banners. A frequency of 0 throws ArithmeticException.
     */
    @Override
    public int getItemViewType(int position) {
        if (position % AnalyticsApplication.FEED_BANNER_FREQUENCY == 0) {
            if (AnalyticsApplication.ADS_PREF.equals("facebook")) {
                if (AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                    return FEED_ITEM_VIEW_TYPE;
                } else return ADMOB_BANNER_AD_VIEW_TYPE;
            } else return ADMOB_BANNER_AD_VIEW_TYPE;
        }
        return FEED_ITEM_VIEW_TYPE;

    }

    /**
     * The count includes the banner entries as well as the articles.
     */
    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    /**
     * The Facebook viewer is used only when both ADS_PREF and ADPREF_FEED_CLICK are "facebook";
     * any other combination uses AdMob.
     */
    public void adViewer(final int position) {
        if (AnalyticsApplication.ADS_PREF.equals("facebook")) {
            if (AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")) {
                facebookAdViewer(position);
            } else admobAdViewer(position);
        } else admobAdViewer(position);
    }

    /**
     * The entry at position must be an Item. mInterstitialAd is null until this method first runs;
     * until then the threshold branch opens the article at once. On any exception the catch only
     * creates and loads a new ad, and the article is not opened.
     */
    public void admobAdViewer(final int position) {
        Item clickItem = (Item) recyclerViewItems.get(position);
        final String url = clickItem.getLink();
        try {
            if (counter >= AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY) {
                // The ad shows only if it has finished loading. Otherwise the article opens at
                // once, and the counter still resets, so the slot is skipped rather than
                // postponed.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // FLAG_ACTIVITY_NEW_TASK allows starting the activity even when
                            // context is not an Activity.
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
                counter = 1;
            } else {
                // With a frequency of 1, counter starts at 1 and is reset to 1, so every click
                // reaches the threshold branch.
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Each click ends by replacing the field with a new ad and starting its load. The next
            // threshold click then tests the newest object's load state.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

        }

    }

    /**
     * With a frequency of 3, the counter goes 1 to 2 and 2 to 3 with direct opens. The third click
     * shows the ad if one is loaded and resets the counter to 1. The Facebook ad is created on the
     * first call; until then the threshold click opens the article at once.
     */
    public void facebookAdViewer(final int position) {
        Item clickItem = (Item) recyclerViewItems.get(position);
        final String url = clickItem.getLink();
        try {
            if (counter >= AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY) {
                // isAdLoaded guards show, so a threshold click with no loaded ad falls through to
                // the direct open below.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // The article opens only after the user dismisses the ad, and a fresh
                            // ad is requested for the next slot.
                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError error) {
                            // Only a no-fill error leads to a fresh ad being loaded. Any other
                            // error leaves the current object in place.
                            if (error.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                                interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();

                            }

                        }

                        // These empty callbacks exist only because InterstitialAdListener requires
                        // all of its methods.
                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click on the ad also replaces the field with a newly loading ad.
                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
                // The reset happens at once, before the ad is dismissed, so clicks made while the
                // ad is showing count from 1.
                counter = 1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
            // Every path that does not throw ends here with a new ad object. Any exception is
            // swallowed by the empty catch, so the article may stay closed.
            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            interstitialAd.loadAd();
        } catch (Exception e) {
        }

    }

    public void shareOnWhatsapp(String link, File imgUri) {
        Uri shareUri = null;

        // Up to API 23 a plain file URI is shared. Newer versions use a content URI whose
        // authority is the package name plus ".provider", which must match a FileProvider declared
        // in the manifest.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            shareUri = Uri.fromFile(imgUri);
        } else {
            shareUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imgUri);

        }

        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String appName = "";
            appName = "'" + context.getString(R.string.app_name) + "'";

            String shareMessage = "";
            // SHARE_DIRECT_LINK picks the text. "on" appends the store details URL for this
            // package. "search" appends a store search URL with spaces in the app name replaced by
            // "+", so "My App" becomes "My+App". "store" appends the store root, and any other
            // value adds no URL.
            if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
                shareMessage = link + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();
            } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")) {
                shareMessage = link + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902" +
                        "\nDownload " + appName + " app now from Google Play Store" + "" +
                        "\n\nhttps://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ", "+");

            } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")) {
                shareMessage = link + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902" +
                        "\nDownload " + appName + " app now from Google Play Store" + "" +
                        "\n\nhttps://play.google.com/store/";
            } else {
                shareMessage = link + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902" +
                        "\nDownload " + appName + " app now from Google Play Store";
            }

            // EXTRA_TEXT and EXTRA_STREAM travel together, so the receiving app gets both the
            // caption and the image.
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            String toNumber = "91" + "XXXXXXXXXX"; // country code followed by the number, without "+"
            // The jid extra is the digit string followed by a fixed suffix, and it names a target
            // chat for the receiving app.
            intent.putExtra("jid", toNumber + "@s.whatsapp.net");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setPackage limits delivery to one app. If that app is missing, startActivity throws,
            // and the catch shows the error text in a toast.
            intent.setPackage("com.whatsapp");
            context.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, "Error\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same URI and caption rules as shareOnWhatsapp but lets the user pick the target
     * app. There is no try block here, so an invalid file or authority throws to the caller.
     */
    public void shareScreenshotNews(String link, File imgUri) {
        Uri shareUri = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            shareUri = Uri.fromFile(imgUri);
        } else {
            shareUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imgUri);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        String appName = "";
        appName = "'" + context.getString(R.string.app_name) + "'";

        String shareMessage = "";
        if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
            shareMessage = link + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();
        } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")) {
            shareMessage = link + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902" +
                    "\nDownload " + appName + " app now from Google Play Store" + "" +
                    "\n\nhttps://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ", "+");

        } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")) {
            shareMessage = link + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902" +
                    "\nDownload " + appName + " app now from Google Play Store" + "" +
                    "\n\nhttps://play.google.com/store/";
        } else {
            shareMessage = link + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902" +
                    "\nDownload " + appName + " app now from Google Play Store";
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // The read grant lets the chosen app open the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Returns the written JPEG, or null when the temp file could not be created. If writing fails
     * after the file was created, the file is still returned, possibly empty or partial.
     */
    private File getScreenshot(View view) {
        String mPath = "Splash_Browser_" + String.valueOf(System.currentTimeMillis());
        File imagePath = null;
        try {
            // create bitmap screen capture
            view.setDrawingCacheEnabled(true);
            // The cached drawing is copied before the cache is turned off, so the bitmap used
            // below outlives the cache.
            Bitmap originalBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            try {
                // createTempFile puts generated characters between the prefix and ".jpg", so two
                // calls in the same millisecond still get distinct names in the public Pictures
                // folder.
                imagePath = File.createTempFile(mPath, ".jpg", picturesDirectory);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (imagePath != null) {
                FileOutputStream out = new FileOutputStream(imagePath);
                // Quality 100 is the highest JPEG setting, which gives the largest file.
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }

        } catch (Throwable e) {
            // errors may come out of the capture or the file handling
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Saves a JPEG of the view at the external storage root and then opens it. For an app named
     * "My App" at time 1700000000000 the file is My_App_App_1700000000000.jpg.
     */
    private void takeScreenshot(View view) {
        String mPath = String.valueOf(System.currentTimeMillis());
        String mPath2 = context.getString(R.string.app_name).replace(" ", "_") + "_App_";
        try {
            // image naming and path to include sd card, appending the chosen name for the file
            String mPath3 = Environment.getExternalStorageDirectory().toString() + "/" + mPath2 + mPath + ".jpg";

            // create bitmap screen capture
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath3);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // The viewer opens only after the file is fully written and closed. Any error before
            // this point skips it.
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // errors may come out of the capture or the file handling
            e.printStackTrace();
        }

    }

    /**
     * Asks any installed image viewer to show the saved file, using a plain file URI and a
     * wildcard image MIME type.
     */
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }


    /**
     * Turns both click kinds into one ItemClickListener call with a long-click flag.
     * onBindViewHolder must set the listener before the first click, or a click throws
     * NullPointerException.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtTitle, txtPubDate, txtDesc;
        ImageView imgFeedPhoto, btnReadFull;
        private ItemClickListener itemClickListener;
        LinearLayout btnWhatsapp, btnShareNews, btnScreenshot;

        View logoWatermark, feedCard, feedFrame;

        public FeedViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPubDate = itemView.findViewById(R.id.txtPubDate);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            imgFeedPhoto = itemView.findViewById(R.id.imgFeedPhoto);
            btnShareNews = itemView.findViewById(R.id.btnShareNews);
            btnReadFull = itemView.findViewById(R.id.btnReadFull);
            btnScreenshot = itemView.findViewById(R.id.btnScreenshot);
            btnWhatsapp = itemView.findViewById(R.id.btnWhatsapp);


            feedCard = itemView.findViewById(R.id.feedCard);
            feedFrame = itemView.findViewById(R.id.feedFrame);
            logoWatermark = itemView.findViewById(R.id.logoWatermark);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener ic) {
            itemClickListener = ic;
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition can be NO_POSITION during layout changes. The listener set in
            // onBindViewHolder ignores this argument and uses its captured item.
            itemClickListener.onclick(v, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onclick(v, getAdapterPosition(), true);
            // Returning true consumes the long press, so the short click handler does not also
            // fire.
            return true;
        }
    }

    /**
     * The Facebook interstitial used by facebookAdViewer. It is null until that method first runs
     * and is replaced on each click.
     */
    public InterstitialAd interstitialAd;
    /**
     * The AdMob interstitial used by admobAdViewer. It is null until that method first runs.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public void createLink(String titleNews, String linkNews, String imageNews) {
        String appUrlName = context.getPackageName().substring(4);
        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        // Create a deep link and share it
        dynamicLinks.createDynamicLink()
                .setLink(Uri.parse(linkNews))
                .setDomainUriPrefix("https://"+ appUrlName+".page.link")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(context.getPackageName())
                                .setMinimumVersion(7)
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(titleNews)
                                .setDescription(titleNews)
                                .setImageUrl(imageNews == null ? null : Uri.parse(imageNews))
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
                    // The cast requires context to be an Activity, and the listener is tied to
                    // that Activity's lifecycle. Success shares the short link, and failure shares
                    // with a null link so the store fallback text is used.
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            shareNewsWithLink(titleNews, String.valueOf(shortLink));
                            task.getResult().getPreviewLink();
                        } else {
                            shareNewsWithLink(titleNews, null);
                        }
                    }
                });
    }

    /**
     * A null shortLink means link creation failed, and the message then falls back to the title
     * plus the store details URL. Otherwise the title and the short link are sent on two lines.
     */
    public void shareNewsWithLink(String title, String shortLink) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareMessage = "";

        shareMessage = title + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();
        String shortMsg = title + "\n" + shortLink;


        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        if (shortLink != null) {
            intent.putExtra(Intent.EXTRA_TEXT, shortMsg);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        }

        context.startActivity(Intent.createChooser(intent, "Share via"));

    }

    /**
     * Appends the items of the stored rssObject after the entries already in the list, with no
     * banners added and no notify call. The caller must notify the adapter for the rows to appear.
     */
    public void addRssObject() {
        if (recyclerViewItems != null && rssObject != null) {
            recyclerViewItems.addAll(rssObject.getItems());
        }
    }

    /**
     * Its itemView is cast to ViewGroup in onBindViewHolder and receives the list's AdView at bind
     * time.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Passes the whole mixed list to AnalyticsApplication.loadBannerAd, with 0 as the second
     * argument.
     */
    public void loadBannerAds() {
        AnalyticsApplication.loadBannerAd(recyclerViewItems, 0);


    }

    /**
     * Releases only the Facebook interstitial; the AdMob interstitial field is left as it is.
     */
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }
}
