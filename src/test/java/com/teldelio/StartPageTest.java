/*
 * Tests of the start page content that the app reads from the master database under
 * Splash_Browser/Content: shortcut tiles, the quiz banner, the admin edit dialog for shortcuts and
 * the tab settings icon. Each test writes its values before opening the start screen and idles the
 * main looper so the database reads reach the views.
 */
package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.browser.DrawerMainActivity;
import com.daldavel.browser.MainActivity;
import com.google.firebase.database.DatabaseReference;
import com.teldelio.Adapter.CategoryAdapter;
import com.teldelio.Common.Common;
import com.teldelio.Model.Webshort;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartPageTest extends AppTestBase {

    /**
     * Every test writes under this one path in masterDatabase.
     */
    private static DatabaseReference content() {
        return AnalyticsApplication.masterDatabase.getReference().child("Splash_Browser").child("Content");
    }

    @Test
    public void theDatabaseShortcutsReplaceTheBuiltInOnesInKeyOrder() {
        // The keys are chosen so that number order (1, 2, 10) differs from text order ("1", "10",
        // "2"); the expected names follow number order.
        content().child("Webshorts").setValue(map(
                "2", new Webshort("Wikipedia", "N/A", "https://img.example/w.png", "www.wikipedia.org", "03"),
                "10", new Webshort("Cricbuzz", "N/A", "https://img.example/c.png", "www.cricbuzz.com", "01"),
                "1", new Webshort("Flipkart", "N/A", "https://img.example/f.png", "www.flipkart.com", "05")));

        RecyclerView shortcuts = openStartScreen().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Three tiles means the database list took the place of the built-in shortcuts rather than
        // adding to them.
        assertEquals(3, shortcuts.getAdapter().getItemCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            // Reads the first three child rows, so all three must be laid out.
            names[i] = ((TextView) shortcuts.getChildAt(i).findViewById(R.id.txtName)).getText().toString();
        }
        assertEquals("Flipkart Wikipedia Cricbuzz", String.join(" ", names));
    }

    @Test
    public void theQuizBannerOpensTheQuizInTheArticleScreen() {
        // GIF off hides the GIF block; the "web" preference opens the quiz in the article screen
        // marked with "quiz".
        content().child("Quiz_Play").setValue(map("BANNER_STATUS", "on", "GIF_STATUS", "off", "TITLE", "Daily quiz",
                "URL", "https://quiz.example/today", "OPEN_PREF", "web"));

        DrawerMainActivity screen = openStartScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.layoutGif).getVisibility());
        View banner = screen.findViewById(R.id.layoutQuizPlay);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Daily quiz", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        banner.performClick();

        Intent quizPage = nextStartedScreen();
        assertEquals(NewsWebView.class.getName(), quizPage.getComponent().getClassName());
        assertEquals("https://quiz.example/today", quizPage.getStringExtra("url"));
        assertEquals("quiz", quizPage.getStringExtra("useInContext"));
    }

    @Test
    public void aQuizWithNoOpenPrefOpensInTheBrowserOnce() {
        // With no open preference, the quiz goes to the browser screen instead.
        content().child("Quiz_Play").setValue(map("BANNER_STATUS", "on", "URL", "https://quiz.example/today"));

        DrawerMainActivity screen = openStartScreen();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.layoutQuizPlay).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
        // Exactly one screen starts, and the browser's current URL is set to the quiz link.
        assertNull(nextStartedScreen());
        assertEquals("https://quiz.example/today", Common.CURRENT_URL);
    }

    @Test
    public void withAdminAccessTheShortcutEditDialogSavesToTheDatabase() throws Exception {
        content().child("Webshorts").setValue(map("1", new Webshort("Flipkart", "N/A", "https://img.example/f.png", "www.flipkart.com", "05")));
        RecyclerView shortcuts = openStartScreen().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Admin access is switched on only after the list has loaded.
        Common.isAdminAccess = true;
        ((CategoryAdapter) shortcuts.getAdapter()).showEditDialog("Shortcut", "Flipkart", "name", "1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom frame holds the form, and the form's first child is the field that
        // is edited.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(" Flipkart Deals ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Flipkart Deals", readOnce(content().child("Webshorts/1/name"), String.class));
    }

    @Test
    public void theTabSettingsIconOpensTheTabSettings() {
        // The settings icon must start the tab settings screen.
        openStartScreen().findViewById(R.id.imgTabSetting).performClick();
        assertEquals(NewsTabsSettingActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
    }
}
