/*
 * Shows the app's name and version on a screen with a banner, and closes the screen when the
 * action bar's up arrow is pressed.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;

/**
 * About screen (drawer row About): the app's name and version.
 */
public class ActivityAboutApp extends BannerAppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window and the inflated layout
        // pick it up.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        AppUtils.applyWindowSettings(this);
        // When the theme gives no action bar, getSupportActionBar returns null and the call
        // throws; the catch lets the screen open anyway, just without an up arrow.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_app_name)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version) + ": " + AppUtils.getVersionName(this));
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
