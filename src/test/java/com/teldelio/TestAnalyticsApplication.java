/*
 * Attaches Firebase's init provider to this app by hand, before AnalyticsApplication's own startup
 * runs.
 */
package com.teldelio;

import android.content.pm.ProviderInfo;

import com.google.firebase.provider.FirebaseInitProvider;

/**
 * The app as Robolectric starts it for the tests (it takes a "Test" class beside the manifest's
 * application). Android starts the manifest's content providers before the application's
 * onCreate; Robolectric doesn't, so Firebase's init provider is started here the same way.
 */
public class TestAnalyticsApplication extends AnalyticsApplication {
    @Override
    public void onCreate() {
        ProviderInfo providerInfo = new ProviderInfo();
        // FirebaseInitProvider rejects its bare default authority, so the authority is prefixed
        // with the package name.
        providerInfo.authority = getPackageName() + ".firebaseinitprovider";
        new FirebaseInitProvider().attachInfo(this, providerInfo);
        super.onCreate();
    }
}
