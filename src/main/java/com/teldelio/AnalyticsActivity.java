/*
 * Shows one app's total downloads, plus its first opens and sessions for one day, read from the
 * Firebase database under Analytics/<app key>. onCreate fixes today's date and wires four
 * controls: previous and next buttons that move changeDate by a day, a spinner that picks the app
 * key, and a date label that opens a picker. Each of these ends in loadData, which keeps a single
 * live listener by detaching the old one before attaching the new, and onDestroy detaches the
 * last. Dates travel between methods as yyyy-MM-dd strings and are shown as dd-MM-yyyy, and the
 * next button hides whenever the day shown is today.
 */
package com.teldelio;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.nativetech.admincontroltools.AdminToolsApplication;

import io.paperdb.Paper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnalyticsActivity extends AboutActivity {

    Button btnBefore, btnNext;

    TextView textTotalDownloads, textSessions, textFirstOpen;
    TextView textHomeWorkDate;
    ProgressBar progressBarFirstOpen, progressBarSessions, progressBarTotal;

    /**
     * Static, so they are shared across instances and overwritten by each onCreate; changeDate is
     * the day the arrows and the picker step from, and todayDate is the day at which the next
     * button hides.
     */
    public static String todayDate;
    public static String changeDate;
    private String showingDate;

    Spinner spinnerSelectApp;
    /**
     * Null until the spinner's first callback; the date label ignores taps while it is null.
     */
    String selectedAppData;
    /** The read that feeds the screen; only the latest one listens. */
    DatabaseReference analyticsRef;
    /**
     * Set by each loadData and used to detach the previous read there and in onDestroy.
     */
    ValueEventListener analyticsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics);

        Paper.init(this);

        Calendar calendar = Calendar.getInstance();
        // A fixed locale keeps the string's form independent of the device language, since the
        // same string is looked up as a key under Day_Wise.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        todayDate = inputFormat.format(calendar.getTime());
        changeDate = todayDate;
        showingDate = todayDate;

        textTotalDownloads = findViewById(R.id.textTotalDownloads);
        textSessions = findViewById(R.id.textSessions);
        textFirstOpen = findViewById(R.id.textFirstOpen);

        progressBarFirstOpen = findViewById(R.id.progressBarFirstOpen);
        progressBarSessions = findViewById(R.id.progressBarSessions);
        progressBarTotal = findViewById(R.id.progressBarTotal);

        btnBefore = findViewById(R.id.btnBefore);
        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Steps one day back from the day in view, then reloads that day for the app
                    // now selected.
                    changeDate = getNewDate(changeDate, -1);
                    loadData(selectedAppData, changeDate);

                    if (changeDate.equals(todayDate))   {
                        btnNext.setVisibility(View.GONE);
                    } else {
                        btnNext.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnNext = findViewById(R.id.btnNext);
        // changeDate was just set to todayDate, so the next button starts hidden.
        if (changeDate.equals(todayDate))   {
            btnNext.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Steps one day forward; when this lands on today the next button hides again.
                    changeDate = getNewDate(changeDate, 1);
                    loadData(selectedAppData, changeDate);

                    if (changeDate.equals(todayDate))   {
                        btnNext.setVisibility(View.GONE);
                    } else {
                        btnNext.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Beyond position 0, each entry's text is used as the app key under Analytics when picked.
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, AdminToolsApplication.appRefArrayList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSelectApp = findViewById(R.id.spinnerSelectApp);
        spinnerSelectApp.setAdapter(dataAdapter);

        spinnerSelectApp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the default key. Its first selection, when the spinner is laid
                // out, neither reloads nor retitles, as onCreate already loaded that app. Any other
                // position uses the item's text as the database key. A new pick loads today's data
                // and steps on from today.
                if (spinnerSelectApp.getSelectedItemPosition() == 0) {
                    boolean isFirstSelection = selectedAppData == null;
                    selectedAppData = "Splash_Browser";
                    if (isFirstSelection) {
                        return;
                    }
                } else {
                    selectedAppData = spinnerSelectApp.getSelectedItem().toString();
                    spinnerSelectApp.setSelection(i);
                }
                changeDate = todayDate;
                btnNext.setVisibility(View.GONE);
                loadData(selectedAppData, todayDate);
                setTitle(selectedAppData);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                spinnerSelectApp.setPrompt("Field Can't Empty");
            }
        });

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean hasNoConnection = true;

        if (mobileInfo != null || wifiInfo != null) {
            // Same rule as checkInternet: offline unless a present network reports connected, so
            // Wi-Fi present but down with mobile connected gives false. Here it only toasts, after
            // the inherited check in super.onCreate has already run.
            hasNoConnection = !((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected()));
        }

        if (hasNoConnection) {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        textHomeWorkDate = findViewById(R.id.textHomeWorkDate);
        textHomeWorkDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedAppData != null) {
                    // The picker opens on the day in view, not on today.
                    showDatePicker(selectedAppData, textHomeWorkDate, changeDate);
                }
            }
        });

        // Loads the key that spinner position 0 stands for, so the screen has data before the
        // spinner's first callback, which that callback then skips.
        loadData("Splash_Browser", todayDate);
    }



    private void showDatePicker(String appData, final TextView textView, String dateWanted) {
        int year;
        int month;
        int day;

        // "N/A" opens the picker on today; any other value must be a yyyy-MM-dd string.
        if (dateWanted.equals("N/A"))  {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        else {
            String dateAndTime[]= dateWanted.split("-");
            year = Integer.parseInt(dateAndTime[0]);
            // Calendar and DatePickerDialog count months from 0, so a month part of 07 becomes 6.
            month= Integer.parseInt(dateAndTime[1]) - 1;
            day= Integer.parseInt(dateAndTime[2]);
        }

        DatePickerDialog dpd;
        dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Back to 1-based months, undoing the shift made before the dialog opened.
                monthOfYear = monthOfYear + 1;

                String monthT = ""+monthOfYear;
                String dayT = ""+dayOfMonth;

                // Zero padding makes the string match the yyyy-MM-dd keys under Day_Wise; month 3
                // and day 9 give 03 and 09.
                if (monthOfYear < 10)
                    monthT = "0"+monthOfYear;
                if (dayOfMonth < 10)
                    dayT = "0"+dayOfMonth;

                String finalDate = year + "-" + monthT + "-" + dayT;

                textView.setText(finalDate);

                loadData(appData, finalDate);

                changeDate = finalDate;
                showingDate = finalDate;
                // The next arrow shows unless the picked day is today.
                btnNext.setVisibility(changeDate.equals(todayDate) ? View.GONE : View.VISIBLE);
            }
        }, year, month, day);
        dpd.setTitle("Select Date");
        dpd.show();
    }

    /**
     * Total_Downloads does not depend on the date. First_Open and Sessions are read from
     * Day_Wise/<date>. The read replaces the one for the date or app shown before.
     */
    private void loadData(String selectedData, final String date) {
        // The label shows the day as dd-MM-yyyy through getNewFormattedDate before any data
        // arrives.
        textHomeWorkDate.setText("Date: " + getNewFormattedDate(date));

        // Detaching first stops callbacks for the previous app or date from overwriting the labels
        // with their values.
        if (analyticsListener != null) {
            analyticsRef.removeEventListener(analyticsListener);
        }
        analyticsRef = AnalyticsApplication.masterDatabase.getReference("Analytics").child(selectedData);
        // The listener fires once with the current value and again on each change below the app
        // node, so the numbers update live while the screen is open.
        analyticsListener = analyticsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the app node is absent, the labels and progress bars keep what they showed
                // before.
                if (dataSnapshot.exists()) {
                    String totalDowns, firstOpen, sessions;
                    if (dataSnapshot.child("Total_Downloads").exists()) {
                        // A missing field shows "N/A".
                        totalDowns = String.valueOf(dataSnapshot.child("Total_Downloads").getValue(int.class));
                    } else {
                        totalDowns = "N/A";
                    }

                    if (dataSnapshot.child("Day_Wise").child(date).child("First_Open").exists()) {
                        firstOpen = String.valueOf(dataSnapshot.child("Day_Wise").child(date).child("First_Open").getValue(int.class));
                    } else {
                        firstOpen = "N/A";
                    }

                    if (dataSnapshot.child("Day_Wise").child(date).child("Sessions").exists()) {
                        sessions = String.valueOf(dataSnapshot.child("Day_Wise").child(date).child("Sessions").getValue(int.class));
                    } else {
                        sessions = "N/A";
                    }

                    textTotalDownloads.setText(totalDowns);
                    textSessions.setText(sessions);
                    textFirstOpen.setText(firstOpen);

                    // The progress bars hide on the first snapshot that exists.
                    progressBarTotal.setVisibility(View.GONE);
                    progressBarFirstOpen.setVisibility(View.GONE);
                    progressBarSessions.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Parses the yyyy-MM-dd string, adds numberOfDays through Calendar and formats it back;
     * Calendar carries overflow into month and year, so one day after a month's last day is the
     * first of the next month. If parsing fails, the calendar keeps the current time and the
     * result is counted from now.
     */
    public String getNewDate(String currentDateString, int numberOfDays) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(inputFormat.parse(currentDateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, numberOfDays);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return outputFormat.format(new Date(c.getTimeInMillis()));
    }

    /**
     * Reorders a yyyy-MM-dd string into dd-MM-yyyy by parsing and reformatting; an unparseable
     * string yields the current date in that form.
     */
    public String getNewFormattedDate(String currentDateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(inputFormat.parse(currentDateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        return outputFormat.format(new Date(c.getTimeInMillis()));
    }

    @Override
    public void onBackPressed() {
        // Finishes after any shared-element exit transition plays, instead of closing at once.
        ActivityCompat.finishAfterTransition(AnalyticsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here keeps the database from calling back into views of a destroyed screen.
        if (analyticsListener != null) {
            analyticsRef.removeEventListener(analyticsListener);
        }
    }
}
