/*
 * Shows a word list in a RecyclerView below a strip of 24 tabs titled L1 to L24, with a banner ad.
 * onCreate opens the word database and a Handler on the main looper. It then builds the tab views
 * directly into the strip and attaches a HeaderView scroll listener that moves the strip. Finally
 * it schedules DelayedTask on a Timer 10 ms later. setupListAdapter puts the handler, database and
 * both shared listeners into a new WordListAdapter, keeps it in listAdapter and loads page 0. It
 * reads handler and sourceData, so it has to run after onCreate has set them.
 */
package com.solrivo.android.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.ui2.WordListAdapter;
import database.DatabaseHelper;
import scrolling.HeaderView;
import scrolling.ListConfigBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class GREListActivity extends BannerAppCompatActivity {
    public RecyclerView recyclerView;
    public View quickReturnFooter;
    public Handler handler;
    public DatabaseHelper sourceData;
    public View englishCharLayout;
    public PagerSlidingTabStrip tabStrip;
    /**
     * One click listener shared by every adapter that setupListAdapter builds.
     */
    public final ToggleMaxLinesListener selectionListener = new ToggleMaxLinesListener(2);
    public WordListAdapter listAdapter;
    public final GreListLongClickListener itemClickListener = new GreListLongClickListener(this);

    public final void setupListAdapter() {
        Handler itemHandler = handler;
        DatabaseHelper db = sourceData;
        GreListSuccessListener wordProvider = new GreListSuccessListener(this);
        // This local shadows the field. The field is assigned after the try block, so the adapter
        // is kept even if a step inside throws.
        WordListAdapter listAdapter = new WordListAdapter();

        try {
            listAdapter.handler = itemHandler;
            listAdapter.extraListener = wordProvider;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listAdapter.database = db;
            new AtomicBoolean(false);
            listAdapter.words = new ArrayList<>();
            SettingsCache.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listAdapter = listAdapter;

        listAdapter.clickListener = selectionListener;
        listAdapter.longClickListener = itemClickListener;
        // Loads the first page, index 0.
        listAdapter.loadWordsPage(0);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gre_list_activity);
        AppUtils.applyWindowSettings(this);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Uses the main looper, so anything posted through this handler runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        sourceData = AppUtils.openWordDatabase(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setAllCaps(false);
        PrefUtils.getPreference(this, "k99", PrefUtils.defaultMessengerMode);
        tabStrip.setShouldExpand(true);
        // The integer resource is treated as dp and converted to pixels.
        tabStrip.setTextSize(AppUtils.dpToPx(getResources(),
                getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.setUnderlineHeight(AppUtils.dpToPx(getResources(), 1));
        tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
        tabStrip.setIndicatorHeight(AppUtils.dpToPx(getResources(), 4));
        // Titles run from "L1" for i = 0 up to "L24".
        String[] arr = new String[24];
        for (int i=0;i < arr.length ; i++) {
            arr[i] = "L" + (i+1);
        }

        // build one tab view per title, here directly (the strip has no pager to build them)
        ViewGroup tabsContainer = (ViewGroup) tabStrip.getChildAt(0);
        // Removes any tab views the strip already holds before adding these.
        tabsContainer.removeAllViews();
        for (int i = 0; i < arr.length; i++) {
            String title = arr[i];
            TextView tab = new TextView(tabStrip.getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new com.astuetz.GreTabClickListener(tabStrip, i, 1));
            int padding = tabStrip.getTabPaddingLeftRight();
            tab.setPadding(padding, 0, padding, 0);
            // Uses pixel units because the strip's text size was set in pixels above.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabStrip.getTextSize());
            tab.setTextColor(getResources().getColorStateList(R.color.gre_tab_text_learn));
            // Only the first tab starts selected.
            tab.setSelected(i == 0);
            // The strip expands its tabs (set above), so each tab takes an equal share of the width.
            tabsContainer.addView(tab, i, tabStrip.getShouldExpand() ? new LinearLayout.LayoutParams(0, -1, 1.0f) : new LinearLayout.LayoutParams(-2, -1));
        }

        englishCharLayout = findViewById(R.id.english_char_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        quickReturnFooter = findViewById(R.id.quick_return_footer);
        quickReturnFooter.setVisibility(View.GONE);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, AppUtils.getDividerDrawable(this)));
        Timer timer = new Timer();
        // java.util.Timer runs DelayedTask on its own background thread, not on the main thread.
        timer.schedule(new DelayedTask(this, 2), 10);
        int tabStripHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);

        int indexingTabStripHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        indexingTabStripHeight = AppUtils.dpToPx(getResources(), 4);

        // For example, a 144 px strip at density 3 gives -144 + 12 = -132. The 4 dp matches the
        // indicator height set above.
        int yOffSet = -tabStripHeight + indexingTabStripHeight;

        ListConfigBuilder builderHeader = new ListConfigBuilder(1);

        builderHeader.header = tabStrip;
        builderHeader.headerTranslation = yOffSet;

        // Passes the strip and offset to HeaderView, which is then registered as a scroll listener
        // so the list's scrolling drives it.
        builderHeader.snappable = true;

        HeaderView headerView = new HeaderView(builderHeader);

        recyclerView.addOnScrollListener(headerView);

        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }



    /**
     * Every menu item, including the up arrow, closes the activity.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
