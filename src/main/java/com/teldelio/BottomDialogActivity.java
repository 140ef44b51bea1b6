/*
 * Shows a near full-screen menu whose entries open browser screens found by class name at runtime;
 * when a class can't be loaded, the stack trace is printed and nothing opens. History, bookmarks,
 * downloads and clear data all go through openBrowser. It starts the browser's main screen with a
 * scene transition and records the wanted section in Common.BOTTOM_ACTION, while settings and
 * incognito start their own screens. The five page-action icons are disabled, and back or Close
 * finish after the exit transition.
 */
package com.teldelio;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.teldelio.Common.Common;

public class BottomDialogActivity extends AppCompatActivity {
    LinearLayout layoutRefresh, layoutFindInPage, layoutTextSize, layoutCopyLink, layoutShare;
    View imgRefresh, imgFindInPage, imgTextSize, imgCopyText, imgShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window takes 99% of the display in each direction; a 1080 by 2000 pixel display
        // gives 1069 by 1980.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Window window = getWindow();
        window.setLayout((int) (width * .99), (int) (height * .99));

        layoutRefresh = findViewById(R.id.layoutRefresh);
        layoutFindInPage = findViewById(R.id.layoutFindInPage);
        layoutTextSize = findViewById(R.id.layoutTextSize);
        layoutCopyLink = findViewById(R.id.layoutCopyLink);
        layoutShare = findViewById(R.id.layoutShare);

        imgRefresh = findViewById(R.id.imgRefresh);
        imgFindInPage = findViewById(R.id.imgFindInPage);
        imgTextSize = findViewById(R.id.imgTextSize);
        imgCopyText = findViewById(R.id.imgCopyText);
        imgShare = findViewById(R.id.imgShare);

        imgRefresh.setEnabled(false);
        imgFindInPage.setEnabled(false);
        imgTextSize.setEnabled(false);
        imgCopyText.setEnabled(false);
        imgShare.setEnabled(false);

    }

    @Override
    public void onBackPressed() {
        ActivityCompat.finishAfterTransition(BottomDialogActivity.this);
    }

    public void Close(View view) {
        // Same exit as back, so both play any shared-element return transition.
        ActivityCompat.finishAfterTransition(BottomDialogActivity.this);
    }

    public void openHistory(View view) {
        openBrowser("history");
    }

    public void openBookmarks(View view) {
        openBrowser("bookmarks");
    }

    public void openDownloads(View view) {
        openBrowser("downloads");
    }

    public void openClearData(View view) {
        openBrowser("clearAll");
    }

    public void openSettings(View view) {
        try {
            // Class.forName resolves the screen by name at runtime, so this class compiles without
            // a direct reference to it.
            Intent i= new Intent(this, Class.forName("com.daldavel.browser.settings.activity.SettingsActivity"));
            startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openBrowser(String destination) {
        Intent splashIntent = null;
        try {
            splashIntent = new Intent(this, Class.forName("com.daldavel.browser.MainActivity"));
            // When the class resolves, the browser is started once, through
            // startAnimatedActivity; when it doesn't, nothing opens.
            startAnimatedActivity(splashIntent, new View(this));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Turns off the default window animation for the start just made.
        overridePendingTransition(0, 0);
        // Written after the start call, but before the new activity runs, because startActivity
        // returns first. The values are history, bookmarks, downloads and clearAll.
        Common.BOTTOM_ACTION = destination;
    }

    public void startAnimatedActivity(Intent intent, View view) {
        // The view is paired with the transition name main_transition, and the options bundle
        // carries that pairing to the started screen.
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "main_transition").toBundle());
    }

    public void openIncognito(View view) {
        try {
            Intent i= new Intent(this, Class.forName("com.daldavel.browser.IncognitoActivity"));
            startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
