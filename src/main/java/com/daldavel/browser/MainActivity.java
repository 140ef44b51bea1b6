/*
 * Shows one WebView with JavaScript on and links kept inside it. It first applies a pending
 * clear-all request that the menu sheet left in Common, then loads an address taken from the
 * intent extra or from Common.CURRENT_URL.
 */
package com.daldavel.browser;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.teldelio.Common.Common;

/**
 * The browser page. It opens the "searchWeb" extra, else Common.CURRENT_URL, else a blank page,
 * and carries out the menu sheet's action once.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // The action is read and cleared before it is acted on, so it runs only once: when the
        // activity is recreated, onCreate finds null and the browsing data is not cleared again.
        String action = Common.BOTTOM_ACTION;
        Common.BOTTOM_ACTION = null;
        // history, bookmarks and downloads have no list of their own: the browser opens as it is.
        if ("clearAll".equals(action)) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            CookieManager.getInstance().removeAllCookies(null);
        }

        String url = getIntent().getStringExtra("searchWeb");
        if (url == null) {
            url = Common.CURRENT_URL;
        }
        if (url == null) {
            url = "about:blank";
        } else if (!url.contains("://")) {
            // The shortcuts store bare host names.
            url = "https://" + url;
        }
        webView.loadUrl(url);
    }
}
