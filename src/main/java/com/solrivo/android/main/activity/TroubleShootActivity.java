/*
 * A help screen with actions that repair the database, send feedback, open the info, terms and
 * privacy pages, and install text-to-speech language data. Leaving with back or any menu item also
 * starts an activity that AppUtils.startActivityBySource picks from the launching intent.
 */
package com.solrivo.android.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public class TroubleShootActivity extends BannerAppCompatActivity {
    @Override
    public final void onBackPressed() {
        // The default back handling runs first, then startActivityBySource is called with the
        // original intent.
        super.onBackPressed();
        AppUtils.startActivityBySource(getIntent(), TroubleShootActivity.this);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_shoot);
        AppUtils.applyWindowSettings(this);
        // Show the Up button in the action bar.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // configure Ads
        initAdsView("YOUR_AD_UNIT_ID");
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        finish();
        AppUtils.startActivityBySource(getIntent(),TroubleShootActivity.this);
        return true;
    }

    public void onDBFixedCLick(View view) {
        // The toast comes first because the repair runs on a background thread through
        // BackgroundTaskRunnable with code 3, and this method returns at once.
        AppUtils.showToast(TroubleShootActivity.this, 1, "Please wait a while.....");
        BackgroundTaskRunnable taskRunnable = new BackgroundTaskRunnable(TroubleShootActivity.this, 3);
        new Thread(taskRunnable).start();
    }

    public void sendFeedBack(View view) {
        // Opens an email to PrefUtils.EMAIL, passing the app_name string and an empty last
        // argument.
        AppUtils.sendEmail(this, PrefUtils.EMAIL, getString(R.string.app_name), "");
    }

    public void onAppInfoClick(final View view) {
        Intent aboutIntent = new Intent(this, ActivityHelpAndFeedBack.class);
        startActivity(aboutIntent);
    }

    public void onTosClick(final View view) {
        final Intent aboutIntent = new Intent(this, ShowTermsAndCondition.class);
        startActivity(aboutIntent);
    }

    public void onPrivacyPoliciy(View view) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        // The for_policy extra makes ShowTermsAndCondition scroll to its privacy section.
        intent.putExtra("for_policy", true);
        startActivity(intent);
    }

    public void onLanguageClick(View view) {
        try {
            AppUtils.showToast(this,1,"Please install language data if data already not installed");
            Intent intent=new Intent();
            // Asks an installed text-to-speech engine to install voice data. When no activity
            // handles this action, ActivityNotFoundException is caught and logged.
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
