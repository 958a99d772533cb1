/*
 * Lists word-suggestion choices, starting with "No Suggestion", and fills the rest on a background
 * thread through UiTaskRunnable with code 24. loadSuggestions turns query rows into two
 * newline-joined text entries and hands the grown list back to the UI thread. Item clicks go to a
 * ClickActionListener, and leaving with back tries to show an ad first.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.TypeSelectAdapter;
import app.support.DialogShower;
import database.DatabaseHelper;
import app.model.SelectableWord;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SuggestionTypeActivity extends BannerAppCompatActivity {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Starts true, and nothing in this class changes it.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(true);
    public String typeKey;
    public TypeSelectAdapter suggestionAdapter;

    /**
     * Runs the given SQL and builds two texts from its rows, one entry per line: first-column
     * values, and "first - second" pairs. For example, rows (a, x) and (b, y) give "a\nb" and "a -
     * x\nb - y". The first text is inserted at index delay, which must lie between 0 and the list
     * size; the second is appended at the end.
     */
    public final void loadSuggestions(DatabaseHelper database, String condition, ArrayList<SelectableWord> typeWords, int delay) {
        Cursor suggestionCursor = database.rawQuery(condition);
        StringBuilder ownList = new StringBuilder();
        StringBuilder globalList = new StringBuilder();
        if (suggestionCursor != null && suggestionCursor.moveToFirst()) {
            do {
                ownList.append(suggestionCursor.getString(0) + "\n");
                globalList.append(suggestionCursor.getString(0) + " - " + suggestionCursor.getString(1) + "\n");
            } while (suggestionCursor.moveToNext());
        }
        // The cursor is closed whether or not it had rows. With no rows, both added entries are
        // empty strings.
        if (suggestionCursor != null)
            suggestionCursor.close();
        typeWords.add(delay, new SelectableWord(ownList.toString().trim()));
        typeWords.add(typeWords.size(), new SelectableWord(globalList.toString().trim()));
        // The list is handed to c_2 on the UI thread together with delay, 10 and false.
        runOnUiThread(new android.support.v4.os.c_2(SuggestionTypeActivity.this, typeWords, delay, 10, false));
    }

    @Override
    public final void onBackPressed() {
        try {
            // Any error from the ad attempt is only logged, and the default back handling still
            // runs.
            DialogShower.instance.showAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // typeKey is null when the launching intent has no TYPE_KEY extra.
        typeKey = getIntent().getStringExtra("TYPE_KEY");
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AppUtils.applyWindowSettings(SuggestionTypeActivity.this);

        final RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.rv));
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, AppUtils.getDividerDrawable(this)));

        TypeSelectAdapter adapter = new TypeSelectAdapter();
        adapter.layoutId = R.layout.word_sugestion_setting;
        adapter.settings = SettingsCache.getInstance(this);
        suggestionAdapter = adapter;
        suggestionAdapter.itemClickListener = new ClickActionListener(SuggestionTypeActivity.this, 6);
        recyclerView.setAdapter(suggestionAdapter);
        ArrayList<SelectableWord> selectableWords = new ArrayList<>();
        // The list is seeded with "No Suggestion" at index 0 before the background task adds more.
        selectableWords.add(new SelectableWord("No Suggestion"));
        new Thread(new UiTaskRunnable(SuggestionTypeActivity.this, selectableWords, 24)).start();

        // configure Ads
        initAdsView("YOUR_AD_UNIT_ID");
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Any menu item, including Up, closes the screen.
        finish();
        return true;
    }
}
