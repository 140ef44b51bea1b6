/*
 * Lets the user reorder news tabs by dragging. It loads the saved tab list from Paper, or the
 * default list when none is stored, into AnalyticsApplication.savedNewsTabsArrayList. The list is
 * shown through an adapter with a drag callback, and the menu offers language change, back, and a
 * full app restart.
 */
package com.teldelio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.browser.DrawerMainActivity;
import com.teldelio.Adapter.NewsTabSettingAdapter;
import com.teldelio.Common.Common;
import com.teldelio.Helper.ItemMoveCallHelper;
import com.teldelio.Model.NewsTab;

import io.paperdb.Paper;

import java.util.ArrayList;

public class NewsTabsSettingActivity extends AppCompatActivity {
RecyclerView recyclerView;
ArrayList<NewsTab> newsTabsArrayList=new ArrayList<>();
NewsTabSettingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_tabs_setting);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView=findViewById(R.id.recyclerView);
        populateRecyclerView();


    }

    private void populateRecyclerView() {
        // Paper must be initialised before the book is read; the adapter works directly on the
        // shared static list.
        Paper.init(this);
        AnalyticsApplication.savedNewsTabsArrayList=Paper.book().read(Common.PAPER_NEW_TAB_SETTING, AnalyticsApplication.defaultNewsTabsArrayList);

        mAdapter = new NewsTabSettingAdapter(AnalyticsApplication.savedNewsTabsArrayList, NewsTabsSettingActivity.this);
        // The callback passes drag gestures to the adapter, and it only takes effect once the
        // ItemTouchHelper is attached to the RecyclerView.
        ItemMoveCallHelper callback = new ItemMoveCallHelper(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_tab_set, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        if(id==R.id.action_language) {
            startActivity(new Intent(this, LangSetActivity.class));
        }
        if (id == android.R.id.home) {
            finish();
        }
        // Starts DrawerMainActivity in a fresh, cleared task, then ends the process with exit(0).
        // This drops all in-memory state, including the AnalyticsApplication statics.
        if(id==R.id.action_done){
            Intent i = new Intent(this,DrawerMainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            Runtime.getRuntime().exit(0);
            finish();
        }
        // No branch returns, so every item id also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    public void changelanguage(View view) {
        startActivity(new Intent(this,LangSetActivity.class));
    }
}
