package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelio.Common.Common;
import com.teldelio.Model.NewsTab;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdminScreensTest extends AppTestBase {

    /**
     * Formats a day relative to today the way the Day_Wise keys are written, yyyy-MM-dd with
     * English digits; for example, -1 gives yesterday's key. Calendar.add rolls over month and
     * year ends.
     */
    private static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    private static String text(AnalyticsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Splash_Browser gets 120 downloads, 7 first opens and 9 sessions today, and 3 first opens
     * yesterday with no Sessions key at all.
     */
    private static AnalyticsActivity openAnalytics() throws Exception {
        AnalyticsApplication.masterDatabase.getReference("Analytics").child("Splash_Browser").setValue(map("Total_Downloads", 120,
                "Day_Wise", map(day(0), map("First_Open", 7, "Sessions", 9), day(-1), map("First_Open", 3))));

        AnalyticsActivity screen = open(AnalyticsActivity.class);
        // Sessions is one of today's values, so seeing 9 means today's data arrived; the extra
        // idle then runs whatever the change queued behind it.
        waitFor("today's totals", () -> text(screen, R.id.textSessions).equals("9"));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void analyticsShowsTheDaysTotalsAndStepsBackADay() throws Exception {
        AnalyticsActivity screen = openAnalytics();
        assertEquals("120", text(screen, R.id.textTotalDownloads));
        assertEquals("7", text(screen, R.id.textFirstOpen));
        assertEquals(View.GONE, screen.findViewById(R.id.btnNext).getVisibility());

        screen.findViewById(R.id.btnBefore).performClick();
        waitFor("yesterday's totals", () -> text(screen, R.id.textFirstOpen).equals("3"));
        // Yesterday has no Sessions key, and the screen shows that missing value as N/A.
        assertEquals("N/A", text(screen, R.id.textSessions));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void analyticsFollowsOnlyTheDayAndTheAppShown() throws Exception {
        AnalyticsActivity screen = openAnalytics();
        // Test_App is written after the screen opened: 40 downloads, then 2 first opens and 5
        // sessions today, and 1 first open yesterday.
        AnalyticsApplication.masterDatabase.getReference("Analytics").child("Test_App").setValue(map("Total_Downloads", 40,
                "Day_Wise", map(day(0), map("First_Open", 2, "Sessions", 5), day(-1), map("First_Open", 1))));
        screen.findViewById(R.id.btnBefore).performClick();
        waitFor("yesterday's totals", () -> text(screen, R.id.textFirstOpen).equals("3"));

        // Another app shows its today, and the day steps back from today.
        Spinner apps = screen.findViewById(R.id.spinnerSelectApp);
        // Sessions reading 5 shows that the spinner's second entry is Test_App, and that switching
        // apps resets the day to today.
        apps.setSelection(1);
        waitFor("the other app's totals", () -> text(screen, R.id.textSessions).equals("5"));
        assertEquals(View.GONE, screen.findViewById(R.id.btnNext).getVisibility());
        // A change to the app shown before leaves the screen as it is.
        AnalyticsApplication.masterDatabase.getReference("Analytics/Splash_Browser/Day_Wise/" + day(0) + "/Sessions").setValue(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", text(screen, R.id.textTotalDownloads));
        screen.findViewById(R.id.btnBefore).performClick();
        waitFor("its yesterday", () -> text(screen, R.id.textFirstOpen).equals("1"));

        // Back to the first app: its data and title come back.
        apps.setSelection(0);
        // The screen last showed Splash_Browser with 9, so only a fresh read can show 11.
        waitFor("the first app's totals", () -> text(screen, R.id.textSessions).equals("11"));
        assertEquals("Splash_Browser", screen.getTitle().toString());
    }

    @Test
    public void aWifiOnlyDeviceCountsAsConnected() {
        // Wi-Fi is connected and the mobile entry is removed entirely.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        open(AboutActivity.class);
        open(BaseActivity.class);
        open(AnalyticsActivity.class);
        // No dialog and no toast on any of the three screens means a missing mobile entry is not
        // taken as a lost connection.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theDateLabelPicksTheDayToShow() throws Exception {
        AnalyticsActivity screen = openAnalytics();
        screen.findViewById(R.id.btnBefore).performClick();
        // The day was stepped back first, so picking today in the dialog is a real change, seen as
        // Sessions returning to 9.
        screen.findViewById(R.id.textHomeWorkDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the picked day's totals", () -> text(screen, R.id.textSessions).equals("9"));
        // The label uses dd-MM-yyyy, unlike the yyyy-MM-dd of the database keys.
        assertEquals("Date: " + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(today.getTime()), text(screen, R.id.textHomeWorkDate));
    }

    @Test
    public void aboutWithoutAConnectionOffersToRetryOrGoBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are set to disconnected, so neither one counts as online.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        AboutActivity about = open(AboutActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ReTry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The negative button closes the about screen rather than retrying.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theAdminScreenOpensTheAnalytics() {
        AdminMainActivity admin = open(AdminMainActivity.class);
        tapText(admin.getWindow().getDecorView(), "Analytics");
        assertEquals(AnalyticsActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
    }

    @Test
    public void withAdminAccessALongPressSendsTheItemToTheAppsTopic() throws Exception {
        // forgetApp puts this static flag back to false after the test.
        Common.isAdminAccess = true;
        startAgain("en", new NewsTab("Home", "Home", false, true));
        RecyclerView list = showTab(newsTabs(openStartScreen()), 0).requireView().findViewById(R.id.feed_recycler_view);
        waitFor("the home feed", () -> list.getChildCount() == 3);
        list.getChildAt(0).performLongClick();
        // The long press asks for SendNotificationActivity; its intent is kept and handed to the
        // sender below, so the sender opens prefilled with that item.
        Intent prefilled = nextStartedScreen();

        try (MockWebServer fcm = new MockWebServer()) {
            fcm.enqueue(new MockResponse().setBody("{\"message_id\":1}"));
            // The static base URL is pointed at the local server so the send goes there; the
            // finally block restores it because the field outlives this test.
            Common.FCM_BASE_URL = fcm.url("/").toString();
            SendNotificationActivity sender = open(SendNotificationActivity.class, prefilled);
            tapText(sender.getWindow().getDecorView(), "Send");

            // Waits up to ten seconds for the request. The body must carry the package-name topic,
            // the item's title and its link.
            RecordedRequest sent = fcm.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("/fcm/send", sent.getPath());
            String body = sent.getBody().readUtf8();
            assertTrue(body, body.contains("\"to\":\"/topics/" + RuntimeEnvironment.getApplication().getPackageName() + "\""));
            assertTrue(body, body.contains("\"title\":\"Monsoon reaches Kerala two days early\""));
            assertTrue(body, body.contains("\"link\":\"https://www.indiatvnews.com/home-top/story-1\""));
        } finally {
            Common.FCM_BASE_URL = "https://fcm.googleapis.com/";
        }
    }
}
