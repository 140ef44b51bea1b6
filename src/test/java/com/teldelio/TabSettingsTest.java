package com.teldelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelio.Adapter.NewsTabSettingAdapter;
import com.teldelio.Common.Common;
import com.teldelio.Helper.ItemMoveCallHelper;
import com.teldelio.Model.NewsTab;
import com.teldelio.Multi_Language_Package.LanguageHelper;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabSettingsTest extends AppTestBase {

    private static RecyclerView tabRows() {
        NewsTabsSettingActivity screen = open(NewsTabsSettingActivity.class);
        return screen.findViewById(R.id.recyclerView);
    }

    private static SwitchCompat switchOf(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switchTab);
    }

    private static List<String> shownTabs() {
        List<String> names = new ArrayList<>();
        for (NewsTab tab : TabPageAdapter.currentNewsTabsArrayList) {
            names.add(tab.getName());
        }
        return names;
    }

    @Test
    public void reorderedAndSwitchedOffTabsHoldOnTheNextStart() {
        RecyclerView rows = tabRows();
        ItemMoveCallHelper drag = new ItemMoveCallHelper((NewsTabSettingAdapter) rows.getAdapter());
        // Business (the fourth row) is dragged up past Lifestyle and Cinema.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(3), rows.findViewHolderForAdapterPosition(2));
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(1));
        switchOf(rows, 8).performClick();

        startAgain();
        assertEquals(Arrays.asList("Home", "Business", "Cinema", "Lifestyle", "World", "Technology", "National", "Career", "Auto"),
                shownTabs());
    }

    @Test
    public void homeCannotBeSwitchedOff() {
        SwitchCompat home = switchOf(tabRows(), 0);
        assertTrue(home.isChecked());
        assertFalse(home.isEnabled());
    }

    @Test
    public void pickingBengaliGivesBengaliTabsAndFeedsOnTheNextStart() {
        LangSetActivity screen = open(LangSetActivity.class);
        ListView languages = screen.findViewById(R.id.languageList);
        shadowOf(languages).performItemClick(1);

        assertTrue(screen.isFinishing());
        assertEquals("bn", Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE));
        assertEquals("bn", LanguageHelper.getLanguage((Application) RuntimeEnvironment.getApplication()));
        startAgain();
        assertEquals("বাড়ি", TabPageAdapter.currentNewsTabsArrayList.get(0).getTitle());
        assertEquals("https://eisamay.indiatimes.com/rssfeedsdefault.cms", AnalyticsApplication.homeRssArrayList.get(0));
    }
}
