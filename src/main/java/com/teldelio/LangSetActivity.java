/*
 * Lists language names and, on a tap, stores the matching code with Paper and in LanguageHelper's
 * preferences, then closes.
 */
package com.teldelio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teldelio.Common.Common;
import com.teldelio.Multi_Language_Package.LanguageHelper;

import io.paperdb.Paper;

/**
 * Picks the news language. The pick is stored for the next start and becomes the app's language.
 */
public class LangSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_set);
        // Codes and names are matched by index, so the two arrays must have the same length and
        // order; the tapped position picks the code.
        String[] languageCodes = getResources().getStringArray(R.array.news_language_codes);
        ListView languageList = findViewById(R.id.languageList);
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.news_language_names)));
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Paper.book().write(Common.PAPER_CURRENT_NEWS_LANGUAGE, languageCodes[position]);
                // The context that onAttach returns is not used here, so only its saved preference
                // and the new default Locale take effect; this screen's resources stay as they
                // were.
                LanguageHelper.onAttach(LangSetActivity.this, languageCodes[position]);
                finish();
            }
        });
    }
}
