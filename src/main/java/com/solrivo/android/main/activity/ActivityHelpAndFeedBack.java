/*
 * Shows the help and feedback screen: fills in the app version, the contact email and help texts
 * built from AppUtils.getInitial(), and sends menu items and buttons to the AppUtils email, rate,
 * share and developer-page helpers. Leaving with back first asks DialogShower to show an ad.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import app.support.DialogShower;

public class ActivityHelpAndFeedBack extends BannerAppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_and_feedback);
		AppUtils.applyWindowSettings(this);
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Looks up this app's own package. If the lookup fails, both the version suffix and
			// the email text are skipped, since they sit in the same try.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			TextView txtVersion = (TextView) findViewById(R.id.txt_version);
			// Appends ": " and versionName to the label text already in the layout.
			txtVersion.setText(txtVersion.getText().toString() + ": " + version);
			((TextView) findViewById(R.id.tv_email)).setText(PrefUtils.EMAIL);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView textTextStyle = (TextView) findViewById(R.id.meaning_text_style);
		textTextStyle.setText(AppUtils.getInitial() + " text style");
		// English mode uses a fixed label; otherwise the initial is placed before " text style",
		// the same text set just above.
		if (AppUtils.isEnglish()) {
			textTextStyle.setText("Meaning text style");
		} else {
			textTextStyle.setText(AppUtils.getInitial() + " text style");
		}
		((TextView) findViewById(R.id.home_search)).setText(getString(R.string.search_details, AppUtils.getInitial(), AppUtils.getInitial(), AppUtils.getInitial()));
		((TextView) findViewById(R.id.search_details_for_commong)).setText(getString(R.string.search_details, AppUtils.getInitial(), AppUtils.getInitial(), AppUtils.getInitial()));
		((TextView) findViewById(R.id.eng_to_mean)).setText(getString(R.string.english_to_meaning, AppUtils.getInitial()));
		((TextView) findViewById(R.id.all_word_english_to_mening)).setText(getString(R.string.all_english_to_meaning, AppUtils.getInitial(), AppUtils.getInitial()));
		initAdsView("YOUR_AD_UNIT_ID");
	}

	@Override
	public final void onBackPressed() {
		// A failure to show the ad is logged, and back navigation still goes ahead.
		try {
			DialogShower.instance.showAd();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onBackPressed();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about_app_menu, menu);
		AppUtils.tintMenuIcons(this, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_email) {
			AppUtils.sendEmail(this, PrefUtils.EMAIL, getString(R.string.app_name), "");
			return true;
		}

		if (id == R.id.action_rate) {
			AppUtils.rateApp(this);
			return true;
		}

		if (id == R.id.action_share) {
			AppUtils.shareApp(this);
			return true;
		}
		// Any other item, including the home/up arrow enabled in onCreate, closes the screen.
		finish();
		return true;
	}

	public void onEmailClick(View view) {
		AppUtils.sendEmail(this, PrefUtils.EMAIL, getString(R.string.app_name), "");
	}

	public void onShareClick(View view) {
		AppUtils.shareApp(this);
	}

	public void onRateClick(View view) {
		AppUtils.rateApp(this);
	}

	public void onSearchClick(View view) {
		AppUtils.openDeveloperPage(this);
	}

}
