/*
 * Binds a list of RSS feed items to cards in a RecyclerView and handles clicks and sharing for
 * each card. Each bind fills the title and a thumbnail through Glide, falling back to a random
 * bundled image. A short tap opens the item's link through the application's ad-gated viewer, and
 * an admin long-press opens the notification composer prefilled from the item. The share button
 * either builds a Firebase short dynamic link and shares it as text, or captures the card as a
 * JPEG and shares it through a chooser. A shared counter decides how often a tap shows an
 * interstitial ad before the article opens.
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
import com.teldelio.Remote.IFCMNotificationWithDataService;
import com.teldelio.SendNotificationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Holds the feed and a Context for its whole life, and reads its settings from static
 * AnalyticsApplication fields at click time.
 */
public class HorizontalFeedAdapter extends RecyclerView.Adapter<HorizontalFeedAdapter.FeedViewHolder> {

    IFCMNotificationWithDataService mNotificationWithDataService;
    /**
     * AdMob interstitial used by admobAdViewer; that method replaces it with a fresh, loading
     * instance on every call.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Audience Network interstitial used by facebookAdViewer; it is recreated and reloaded after
     * each call, on dismiss, on click and on a no-fill error.
     */
    public InterstitialAd interstitialAd;
    /**
     * Counts taps since the last ad slot; it starts at 1 and is reset to 1 whenever it reaches
     * MENU_TRANSITION_FREQUENCY.
     */
    public int counter=1;
    /**
     * Chooses the card layout in onCreateViewHolder; the constructor overwrites this default, and
     * a null value would throw there on equals.
     */
    String layoutType = "horizontal";
    private RSSObject rssObject;
    /**
     * Used to start activities, with FLAG_ACTIVITY_NEW_TASK in the ad viewers; createLink casts it
     * to Activity, so it must be one when sharing links.
     */
    private Context context;

    /**
     * Stores the feed by reference, so getItemCount and every bind read the current contents of
     * rssObject.getItems().
     */
    public HorizontalFeedAdapter(RSSObject rssObject, Context mContext, String layoutType){
        this.rssObject = rssObject;
        this.context = mContext;
        this.layoutType = layoutType;

    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Only "square" and "horizontal" choose a layout, so layoutType must be one of them.
        if(layoutType.equals("square")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_single_newsflash_card, parent, false);
        }
        if(layoutType.equals("horizontal")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_single_horizontal_card, parent, false);
        }
        // Runs each time a view holder is created, not once per adapter, so ad loading is retried
        // as the list grows.
        AnalyticsApplication.loadInterstitialAds(context);
        return new FeedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final FeedViewHolder holder, final int position) {
        try {
            // Any failure here, such as an index outside the item list, jumps to the outer catch,
            // so the share button is not wired for that bind.
            holder.txtTitle.setText(rssObject.getItems().get(position).getTitle());

            try {
                RequestOptions requestOptions = new RequestOptions();

                // Placeholder and error images are each drawn separately at random from the
                // bundled images, so they can differ; an empty images array makes nextInt throw,
                // which the inner catch logs.
                requestOptions.placeholder(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)]);
                requestOptions.error(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)]);
                // A null or empty thumbnail loads a random bundled image instead of a URL, so
                // every card shows some picture.
                if(rssObject.getItems().get(position).getThumbnail()==null){
                    Glide.with(context).setDefaultRequestOptions(requestOptions)
                            .load(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)])
                            .into(holder.imgFeedPhoto);
                } else if(rssObject.getItems().get(position).getThumbnail().isEmpty()){
                    Glide.with(context).setDefaultRequestOptions(requestOptions)
                            .load(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)])
                            .into(holder.imgFeedPhoto);
                } else {
                    Glide.with(context).setDefaultRequestOptions(requestOptions)
                            .load(rssObject.getItems().get(position).getThumbnail())
                            .into(holder.imgFeedPhoto);
                }

            }catch (Exception | OutOfMemoryError e){
                // Glide failures, including OutOfMemoryError, are only logged, so binding
                // continues and the share button is still wired.
                e.printStackTrace();
            }
            // Uses the position captured at bind time, not the holder's current adapter position.
            holder.btnShareNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the flag "on" the item is shared as a short dynamic link; any other
                    // value shares a screenshot of the card frame instead.
                    if(AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")){
                        createLink(rssObject.getItems().get(position).getTitle(),rssObject.getItems().get(position).getLink(),rssObject.getItems().get(position).getThumbnail());
                    } else{
                        // The watermark is made visible only around the capture and hidden again
                        // right after, so it is meant to appear in the shared image but not on
                        // screen.
                        holder.logoWatermark.setVisibility(View.VISIBLE);
                        shareScreenshotNews(rssObject.getItems().get(position).getTitle(),getScreenshot(holder.feedFrame));
                        holder.logoWatermark.setVisibility(View.GONE);
                    }
                }
            });
            String[] viewDesc = rssObject.getItems().get(position).getDescription().split(">");
        } catch (Exception e){
            // Binding errors are logged and swallowed, so one bad item cannot crash the list.
            e.printStackTrace();
        }
        // Set outside the try block, so taps work even when the rest of the bind failed.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {
                // The position here is the holder's adapter position at tap time, which is
                // NO_POSITION while the item is being removed or laid out.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (!isLongClick) {
                        // Delegates to the static viewer in AnalyticsApplication with the link,
                        // the ad frequency and the context.
                        AnalyticsApplication.adViewer(rssObject.getItems().get(position).getLink(),AnalyticsApplication.MENU_TRANSITION_FREQUENCY,context);
                } else {
                    // Long-presses do nothing unless admin access is set; msgDesc is filled from
                    // the title as well.
                    if(Common.isAdminAccess){
                        context.startActivity(new Intent(context, SendNotificationActivity.class)
                                .putExtra("msgTitle",rssObject.getItems().get(position).getTitle())
                                .putExtra("msgDesc",rssObject.getItems().get(position).getTitle())
                                .putExtra("image",rssObject.getItems().get(position).getThumbnail())
                                .putExtra("link",rssObject.getItems().get(position).getLink()));
                    }

                }
            }
        });

    }

    /**
     * Audience Network is used only when both the global ad preference and the feed-click
     * preference are "facebook"; every other combination goes to AdMob.
     */
    public void adViewer(int position){
        boolean isAdFBPosition = false;
        if(AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")){
            isAdFBPosition = true;
        }
        if(isAdFBPosition){
            facebookAdViewer(position);
        } else{
            admobAdViewer(position);
        }
    }

    /**
     * The article opens every time; only on the tap where the counter reaches
     * MENU_TRANSITION_FREQUENCY is a loaded interstitial shown first, with the article opened when
     * it closes.
     */
    public void admobAdViewer(int position){
        final String url = rssObject.getItems().get(position).getLink();
        try {
            // With a frequency of 3, taps one and two raise the counter to 2 and 3 and open
            // directly, and tap three shows the ad and resets it to 1. A frequency below 1 never
            // matches, so no ad is shown.
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener is attached after show(), so the article opens from onAdClosed
                    // rather than right away.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            context.startActivity(new Intent(context,
                                    NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                    });
                } else {
                    context.startActivity(new Intent(context,
                            NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // Reset even when no ad was loaded, so a missed ad slot is not retried on the next
                // tap.
                counter=1;
            } else {
                counter++;
                context.startActivity(new Intent(context,
                        NewsWebView.class).putExtra("url",url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            //Loading interstitial ad
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            // A new instance replaces the field after every call, whichever branch ran, so the
            // next ad slot has a fresh request in flight.
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){
            // On any exception the interstitial is still recreated and reloaded, but the counter
            // and navigation steps that did not run are not repeated.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Same counter rules as admobAdViewer, using Audience Network interstitials that are rebuilt
     * from FB_MAIN_INTERSTITIAL each time they are used or fail.
     */
    public void facebookAdViewer(int position){
        final String url = rssObject.getItems().get(position).getLink();
        try {
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                    // The listener below is set after show(), so the article opens from
                    // onInterstitialDismissed.
                    interstitialAd.show();

                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            context.startActivity(new Intent(context,
                                    NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only a no-fill error triggers a new request; other errors leave the
                            // current instance as it is.
                            if(adError.getErrorCode()==AdError.NO_FILL_ERROR_CODE){
                                interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click on the ad also queues a fresh interstitial for the next
                            // slot.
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
                    // When no ad is ready at the slot, the article opens at once and a new ad
                    // request starts.
                    context.startActivity(new Intent(context,
                            NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
                // Reset whether or not the ad was shown, as in the AdMob path.
                counter=1;
            } else{
                counter++;
                context.startActivity(new Intent(context,
                        NewsWebView.class).putExtra("url",url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            //Loading interstitial ad
            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            // Runs after every successful branch, replacing whatever instance the listener above
            // was set on.
            interstitialAd.loadAd();
        } catch (Exception e){
            // Unlike the AdMob path, a failure here is only logged and no new ad is requested.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size each time, so the feed's items must be non-null when the
        // RecyclerView asks.
        return rssObject.getItems().size();
    }

    /**
     * Shares a JPEG as a plain file Uri together with the title and a Play Store details link
     * built from the package name.
     */
    public void shareNews(String title, File shareImage){
        Uri screenshotUri = Uri.fromFile(shareImage);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        String shareBody = "";
        shareBody = title + "\nfull news here..  " + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Subject Here");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Caches the card's views and forwards taps and long-presses to the ItemClickListener set
     * during bind, with the current adapter position.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        public TextView txtTitle,txtPubDate,txtDesc;
        ImageView imgFeedPhoto,btnReadFull;
        LinearLayout btnShareNews;
        View feedCard,feedFrame,logoWatermark;
        LinearLayout btnScreenshot;
        private ItemClickListener itemClickListener;

        /**
         * Views missing from the chosen layout come back as null from findViewById, and the code
         * that reads them must allow for that.
         */
        public FeedViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPubDate = itemView.findViewById(R.id.txtPubDate);
            txtDesc = itemView.findViewById(R.id.txtDesc);

            imgFeedPhoto = itemView.findViewById(R.id.imgFeedPhoto);
            btnShareNews = itemView.findViewById(R.id.btnShareNews);
            btnReadFull = itemView.findViewById(R.id.btnReadFull);
            btnScreenshot = itemView.findViewById(R.id.btnScreenshot);
            feedCard =  itemView.findViewById(R.id.feedCard);
            feedFrame =  itemView.findViewById(R.id.feedFrame);
            logoWatermark = itemView.findViewById(R.id.logoWatermark);

            // The holder itself receives both clicks and long clicks, and routes them through
            // onClick and onLongClick below.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Called on every bind, replacing the previous listener, so taps always act on the latest
         * bound feed.
         */
        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Requires setItemClickListener to have been called; onBindViewHolder does this on
            // every bind.
            itemClickListener.onclick(view,getAdapterPosition(),false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onclick(view,getAdapterPosition(),true);
            // Returning true consumes the long press, so a short click does not also fire.
            return true;
        }
    }
    /**
     * Writes a full-quality JPEG of the view to the external storage root and then opens it in a
     * viewer. Any error, including file permission failures, is only logged.
     */
    private void takeScreenshot(View feedCard) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // For an app name "My News" the file becomes "My_News_App_" followed by the current
        // milliseconds and ".jpg".
        String appname = context.getString(R.string.app_name).replace(" ","_") + "_App_";
        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + appname + timeStamp + ".jpg";
            // create bitmap screen capture
            feedCard.setDrawingCacheEnabled(true);
            // The bitmap is copied while caching is on, because turning caching off right after
            // discards the cache.
            Bitmap bitmap = Bitmap.createBitmap(feedCard.getDrawingCache());
            feedCard.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Reached only if the file was fully written and closed.
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
    }

    /**
     * Same capture as takeScreenshot, but returns the file instead of opening it. It returns null
     * only if the failure came before the File was created.
     */
    private File shareScreenshot(View feedCard) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String appname = context.getString(R.string.app_name).replace(" ","_") + "_App_";
        File imageFile = null;
        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + appname + timeStamp + ".jpg";
            // create bitmap screen capture
            feedCard.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(feedCard.getDrawingCache());
            feedCard.setDrawingCacheEnabled(false);
            imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
        // The File is returned once its path is set, even if compressing or closing failed after
        // that.
        return imageFile;
    }

    /**
     * Captures the view into a uniquely named temp JPEG in the public Pictures directory and
     * returns it, or null if the file could not be created or the capture threw.
     */
    private File getScreenshot(View feedFrame) {
        String imageName = "Splash_Browser_" + String.valueOf(System.currentTimeMillis());
        File imageFile = null;
        try {
            feedFrame.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(feedFrame.getDrawingCache());
            feedFrame.setDrawingCacheEnabled(false);
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            try {
                // createTempFile adds its own random part between the prefix and ".jpg", so two
                // captures in the same millisecond still get separate files.
                imageFile = File.createTempFile(imageName,".jpg",storageDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When the temp file could not be created, nothing is written and null is returned.
            if(imageFile!=null) {
                // try-with-resources closes the stream even when compress throws; the outer catch
                // then logs it.
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                }
            }

        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
        // The caller passes this to shareScreenshotNews, which falls back to a text-only share on
        // null.
        return imageFile;
    }

    /**
     * Shares the title with an optional screenshot, and the text after the title depends on
     * SHARE_DIRECT_LINK. From the share button this is reached only when the flag is not "on".
     */
    public void shareScreenshotNews(String title, File shareImage){
        Uri screenshotUri = null;
        // Up to M a plain file Uri is shared. Later versions need a content Uri from FileProvider,
        // whose authority is the package name plus ".provider" and must match a provider declared
        // for the app. Without a screenshot, the text is shared alone.
        if (shareImage == null) {
            screenshotUri = null;
        } else if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M)
            {
                screenshotUri = Uri.fromFile(shareImage);
            } else{
            screenshotUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext()
                            .getPackageName() + ".provider", shareImage);
            }


        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // Without an image the intent is sent as plain text, so the chooser offers text targets.
        intent.setType(screenshotUri == null ? "text/plain" : "image/jpeg");
        String shareBody = "";
        // The app name is wrapped in single quotes, so "My News" appears as 'My News' in the
        // message.
        String app_name = "'" + context.getString(R.string.app_name) + "'";
        // "on" appends a Play Store details link for this package, in the same form as shareNews.
        if(AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")){
            shareBody = title + "\nfull news here..  " + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        }else if(AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")){
            // "search" appends a fixed message with the quoted app name and a Play Store search
            // URL whose query has spaces turned into plus signs, so "My News" gives q=My+News.
            shareBody = title + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + app_name + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + app_name + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + app_name + " app now from Google Play Store\n\nhttps://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ","+");
        }else if(AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")){
            // "store" uses the same message, but links to the Play Store root instead of a search.
            shareBody = title + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + app_name + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + app_name + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + app_name + " app now from Google Play Store\n\nhttps://play.google.com/store/";
        }
        else{
            // Any other value, including an unrecognised one, shares the message with no link.
            shareBody = title + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + app_name + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + app_name + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + app_name + " app now from Google Play Store";
        }
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Subject Here");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // Lets the chosen app read the FileProvider content Uri without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the saved image in any app that views image files, using a plain file Uri.
     */
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }
    /**
     * Builds a short Firebase Dynamic Link for the item and shares it when the request finishes;
     * the callback runs asynchronously and is tied to the Activity's lifecycle.
     */
    public void createLink(String title,String url,String imageUrl){
        String domain = context.getPackageName();
        String subDomain = domain.substring(4);
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDomainUriPrefix("https://"+subDomain+".page.link")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(context.getPackageName())
                                .setMinimumVersion(7)
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(title)
                                .setDescription(title)
                                .setImageUrl(imageUrl == null ? null : Uri.parse(imageUrl))
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(((Activity)context), new OnCompleteListener<ShortDynamicLink>() {
                    // Runs on the main thread once link creation succeeds or fails, as long as the
                    // Activity is still active.
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // Success shares the short link; any failure still shares, falling back to
                        // the Play Store text.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            // The title is captured from createLink's parameter, so the text
                            // matches the item that was tapped.
                            shareNewsWithLink(title,String.valueOf(shortLink));
                            Uri flowchartLink = task.getResult().getPreviewLink();
                        } else {
                            // A null link tells shareNewsWithLink to use the Play Store details
                            // link instead.
                            shareNewsWithLink(title,null);
                        }
                    }
                });

    }
    /**
     * Shares plain text only: the title and the given link, or the title and a Play Store details
     * link when the link is null.
     */
    public void shareNewsWithLink(String title,String link){

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = "";
        shareBody = title + "\nfull news here..  " + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        String shareLinkBody = "";
        shareLinkBody = title + "\n" + link;

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Subject Here");
        // Both bodies are built up front, but only the one matching the link's presence is put in
        // the intent.
        if(link!=null){
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareLinkBody);
        } else{
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        }

        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
