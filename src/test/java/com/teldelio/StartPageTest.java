package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.browser.DrawerMainActivity;
import com.google.firebase.database.DatabaseReference;
import com.teldelio.Model.Webshort;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class StartPageTest extends AppTestBase {

    private static DatabaseReference content() {
        return AnalyticsApplication.masterDatabase.getReference().child("Splash_Browser").child("Content");
    }

    @Test
    public void theDatabaseShortcutsReplaceTheBuiltInOnesInKeyOrder() {
        Map<String, Object> webshorts = new HashMap<>();
        webshorts.put("2", new Webshort("Wikipedia", "N/A", "https://img.example/w.png", "www.wikipedia.org", "03"));
        webshorts.put("10", new Webshort("Cricbuzz", "N/A", "https://img.example/c.png", "www.cricbuzz.com", "01"));
        webshorts.put("1", new Webshort("Flipkart", "N/A", "https://img.example/f.png", "www.flipkart.com", "05"));
        content().child("Webshorts").setValue(webshorts);

        RecyclerView shortcuts = openStartScreen().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shortcuts.getAdapter().getItemCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) shortcuts.getChildAt(i).findViewById(R.id.txtName)).getText().toString();
        }
        assertEquals("Flipkart Wikipedia Cricbuzz", String.join(" ", names));
    }

    @Test
    public void theQuizBannerOpensTheQuizInTheArticleScreen() {
        Map<String, Object> quiz = new HashMap<>();
        quiz.put("BANNER_STATUS", "on");
        quiz.put("GIF_STATUS", "off");
        quiz.put("TITLE", "Daily quiz");
        quiz.put("URL", "https://quiz.example/today");
        quiz.put("OPEN_PREF", "web");
        content().child("Quiz_Play").setValue(quiz);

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
    public void theTabSettingsIconOpensTheTabSettings() {
        openStartScreen().findViewById(R.id.imgTabSetting).performClick();
        assertEquals(NewsTabsSettingActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
    }
}
