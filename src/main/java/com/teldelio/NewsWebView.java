/*
 * A single WebView screen whose only input is the "url" extra. JavaScript is on, and navigation
 * stays inside the view.
 */
package com.teldelio;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The article screen: opens the "url" extra in a WebView.
 */
public class NewsWebView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_view);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the article stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        // Loads only once, in onCreate; a recreated screen loads the same extra again.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
