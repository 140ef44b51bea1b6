/*
 * Provides a base screen that adds an up arrow, runs an offline check and dialog like
 * AboutActivity's, and prepares Google Mobile Ads when AnalyticsApplication.IS_SHOW_ADS is set.
 * The banner is built off-screen and attached to banner_container only once it has loaded, and the
 * interstitial reloads itself after each close. adviewer opens a target screen and shows the
 * interstitial on a schedule kept in counter, then replaces it with a newly loaded one. The up
 * arrow finishes the screen.
 */
package com.teldelio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseActivity extends AppCompatActivity {

    // For ads

    public AdView mAdView;
    public AdRequest adRequest;
    public InterstitialAd mInterstitialAd;
    /**
     * An instance field starting at 0, so the ad schedule restarts with each new instance of a
     * screen.
     */
    public int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Requires a theme with an action bar, as getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checkInternet(BaseActivity.this);

        // For showAds

        try {
            // Banner and interstitial setup sit in separate try blocks, so a failure in one still
            // lets the other run.
            if (AnalyticsApplication.IS_SHOW_ADS) {

                // For Banner Ads

                if (AnalyticsApplication.MAIN_BANNER != null) {
                    // Built only when a banner unit id is configured.
                    mAdView = new AdView(getApplicationContext());
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                    adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            try {
                                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                                // onAdLoaded can fire again when the banner refreshes, and adding
                                // a view that already has a parent throws, so it is added only the
                                // first time.
                                if (mAdView.getParent() == null) {
                                    bannerContainer.addView(mAdView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {

                // Interstitial

                if (AnalyticsApplication.MAIN_INTERSTITIAL != null) {
                    mInterstitialAd = new InterstitialAd(getApplicationContext());
                    mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Reloading on close gives the next show a loaded ad.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkInternet(final Context MyContext) {
        ConnectivityManager conMgr = (ConnectivityManager) MyContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean hasNoConnection = true;
        if (mobileInfo != null || wifiInfo != null) {
            // Offline unless Wi-Fi or mobile is both present and connected; with both lookups null
            // the flag stays true.
            hasNoConnection = (wifiInfo == null || !wifiInfo.isConnected()) && (mobileInfo == null || !mobileInfo.isConnected());
        }

        if (hasNoConnection) {
            Toast.makeText(MyContext, "No Internet Connection", Toast.LENGTH_LONG).show();
            showNoInternetDialog(MyContext);
        }
    }

    public void showNoInternetDialog(final Context MyContext){
        AlertDialog.Builder dialog = new AlertDialog.Builder(MyContext);

        dialog.setTitle("No Internet Connection");
        // Not cancelable, so it closes only through retry, which recreates the screen and checks
        // again, or go back, which finishes it.
        dialog.setCancelable(false);
        dialog.setMessage("Please check your mobile data connection and try again.");
        dialog.setPositiveButton("ReTry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                recreate();
            }
        });
        dialog.setNegativeButton("GO Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    /**
     * Always opens className once, and shows the interstitial on every MENU_TRANSITION_FREQUENCY-th
     * call. counter starts at 0 and resets to 1. With a frequency of 3, the ad shows on calls 4,
     * 7, 10, and so on.
     */
    public void adviewer(final Context MyContext, Class className) {
        try {
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    // The target is started first, so the interstitial shows over the new screen.
                    startActivity(new Intent(MyContext, className));
                    mInterstitialAd.show();
                } else {
                    // With no loaded ad the target still opens and the counter still resets to 1.
                    startActivity(new Intent(MyContext, className));
                }
                counter = 1;
            } else {
                counter++;
                startActivity(new Intent(MyContext, className));
            }

            // While ads are on, a fresh interstitial is built and loaded after every call,
            // replacing the old one even if it was never shown.
            if (AnalyticsApplication.IS_SHOW_ADS) {
                mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        } catch (Exception e) {
            // The target screen was already started above; an ad failure only loses the ad.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so this screen adds no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Finishes on the up arrow, then still lets the superclass see the event.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
