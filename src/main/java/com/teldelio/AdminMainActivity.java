/*
 * Opens an admin home screen: super.onCreate sets the about layout and runs the connectivity
 * check, then this screen's own layout replaces it, and a tap opens analytics.
 */
package com.teldelio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class AdminMainActivity extends AboutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_main);
    }

    public void openAnalytics(View v) {
        startActivity(new Intent(this, AnalyticsActivity.class));
    }
}
