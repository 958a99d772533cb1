/*
 * Lists the words of the category named in the launch intent. reloadData, which
 * DBhandlerActivity's start-up runs once the database is open, picks a favourites, verb or general
 * adapter. For idioms, prepositions and verbs it also fills an A to Z strip whose taps go to
 * CategoryClickListener mode 1. The other hooks are empty because this screen has no content step,
 * popups, intents or bottom sheet of its own.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;

import app.ui2.BaseWordAdapter;
import app.ui2.FavoriteAdapter;
import app.ui2.VerbListAdapter;
import app.ui2.WordListAdapter2;

/**
 * The words of one category, opened by openCategory with the extras category ("f" favourites,
 * "i" idioms, "p" prepositions, "v" verbs, or a word-book category key; "w" when none) and
 * title. Idioms, prepositions and verbs get a letter strip that starts the list at a letter. The
 * drawer (Troubleshoot sends source 2 and the category) is built after the list.
 */
public class CategoryActivity extends DBhandlerActivity {
    public BaseWordAdapter adapter;
    public RecyclerView list;
    public TextView searchingText;
    public String category;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        AppUtils.applyWindowSettings(this);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Intent intent = getIntent();
        category = intent.getStringExtra("category");
        // Without the extra, category becomes "w", so the equals checks in reloadData never see
        // null.
        if (category == null) category = "w";
        String title = intent.getStringExtra("title");
        // Without a title extra, the activity keeps its default title.
        if (title != null) setTitle(title);
        searchingText = (TextView) findViewById(R.id.tv_searching);
    }

    @Override
    public final void reloadData() {
        // The list is looked up and given a new layout manager on every reload, so reopening the
        // database rebuilds the adapter from scratch.
        list = (RecyclerView) findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Favourites use their own adapter with no refresh callback. Verbs and every other
        // category pass a CategoryRefreshCallback in mode 0, so that a loaded page can update the
        // list.
        if (category.equals("f")) {
            adapter = new FavoriteAdapter(this, mainHandler, list);
        } else if (category.equals("v")) {
            adapter = new VerbListAdapter(new CategoryRefreshCallback(this, 0), this, mainHandler, category, list);
        } else {
            adapter = new WordListAdapter2(new CategoryRefreshCallback(this, 0), this, mainHandler, category, list);
        }
        // Item taps on every adapter go through CategoryClickListener mode 0; mode 1 is used by
        // the letter strip.
        adapter.clickListener = new CategoryClickListener(this, 0);
        list.setAdapter(adapter);
        if (category.equals("i") || category.equals("p") || category.equals("v")) {
            ViewGroup letters = (ViewGroup) findViewById(R.id.letter_strip);
            // The strip is emptied first, so a second reload does not add a second row of letters.
            letters.removeAllViews();
            CategoryClickListener letterListener = new CategoryClickListener(this, 1);
            // One inflated view per letter from 'A' to 'Z', 26 in all, and they all share a single
            // listener.
            for (char c = 'A'; c <= 'Z'; c++) {
                TextView letter = (TextView) getLayoutInflater().inflate(R.layout.category_letter, letters, false);
                letter.setText(String.valueOf(c));
                letter.setOnClickListener(letterListener);
                letters.addView(letter);
            }
            findViewById(R.id.letter_scroller).setVisibility(View.VISIBLE);
        }
        // the patterns, then the drawer (ActivityTask 4)
        setupBackgroundPattern();
    }

    /** Shown while the list reloads from a letter; the refresh callback hides it again. */
    public final void showSearchingText() {
        searchingText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void prepareContent() {
    }

    @Override
    public final void dismissPopups() {
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void dismissBottomSheet() {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
