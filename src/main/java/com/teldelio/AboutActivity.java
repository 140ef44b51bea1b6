/*
 * Shows an about screen with a fixed version label and blocks it with a dialog while the device is
 * offline. onCreate sets the layout and calls checkInternet, which on no connection shows a toast
 * and then showNoInternetDialog. That dialog's retry button recreates the activity, so onCreate
 * and the check run again, and its other button finishes the screen. The home menu item and the up
 * arrow both finish it. AdminMainActivity and AnalyticsActivity extend this class and so inherit
 * the check and the menu.
 */
package com.teldelio;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class AboutActivity extends AppCompatActivity {
    TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The flag is static in AppCompatDelegate, so it holds for the whole process, not just
        // this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The check runs after the layout is set, so an offline dialog appears over the about
        // content.
        checkInternet(AboutActivity.this);
        versionName = findViewById(R.id.version_name);
        versionName.setText("Version 1.0.0");
        // Returning true reports the long press as consumed, so the view does no further
        // long-click handling.
        versionName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return true;
            }
        });
    }

    /**
     * The screen counts as offline unless the Wi-Fi or the mobile network is connected. A lookup
     * that returns null, as on a device without that radio, counts as not connected.
     */
    public void checkInternet(final Context MyContext) {
        ConnectivityManager conMgr = (ConnectivityManager) MyContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean hasNoConnection = true;
        if (mobileInfo != null || wifiInfo != null) {
            // Wi-Fi connected with mobile null gives false; both present but disconnected gives
            // true.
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
        // Back and outside taps can't dismiss it, so the user must retry or leave.
        dialog.setCancelable(false);
        dialog.setMessage("Please check your mobile data connection and try again.");
        dialog.setPositiveButton("ReTry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Recreating reruns onCreate and with it checkInternet, so a device still offline
                // gets the dialog again.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            finish();
        }

        if (id == android.R.id.home) {
            finish();
        }

        // The menu event still reaches the superclass after finish, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This public (View) signature is the form a layout's onClick attribute calls.
     */
    public void icontapped(View view){
        Toast.makeText(this, "Good Luck", Toast.LENGTH_SHORT).show();
    }
}
