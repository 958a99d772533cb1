/*
 * Shows a settings list with a banner ad. onCreate applies the theme, sets the layout and Up
 * navigation, then fills a vertical RecyclerView with a SettingsAdapter. The adapter gets three
 * row layouts, a light-theme flag and the shared click listener.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.ui2.SettingsAdapter;

public class ActivitySettingListItem extends BannerAppCompatActivity {

    /**
     * Created with the activity and handed to the adapter, so every row click goes through this
     * one listener.
     */
    public final ClickActionListener clickListener = new ClickActionListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply theme color
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        // Set user interface
        setContentView(R.layout.activity_setting_list_item);

        // Obtain support action object
        try {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Apply window settings
        AppUtils.applyWindowSettings(this);

        // Initiate view components and do some configuration
        RecyclerView recyclerView = this.findViewById(R.id.rv);
        // Fixed size lets the RecyclerView skip relayout when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final SettingsAdapter settingAdapter = new SettingsAdapter();
        settingAdapter.layouts = new int[]{R.layout.item_verb, R.layout.item_verb2, R.layout.item_verb3};
        // The flag is true outside night mode, telling the adapter which theme to render rows in.
        settingAdapter.lightTheme = AppUtils.isNotNightMode(this);
        settingAdapter.clickListener = clickListener;
        recyclerView.setAdapter(settingAdapter);

        // Initialize banner
        String ad_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        initAdsView(ad_id);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The menu holds only the Up arrow here, so any item closes the screen.
        finish();
        return true;
    }
}
