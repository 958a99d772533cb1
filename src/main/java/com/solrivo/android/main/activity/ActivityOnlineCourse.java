/*
 * Shows the online-course contact screen with a banner ad and buttons that send an email, open a
 * chat in a messaging app, or open the contributions, terms, privacy and licence screens. Menu
 * items work as on the help screen: email, rate and share go to AppUtils, and any other item
 * finishes. Back tries to show an ad through DialogShower before leaving.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import app.support.DialogShower;

public class ActivityOnlineCourse extends BannerAppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_courses);
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		AppUtils.applyWindowSettings(this);
		initAdsView("YOUR_AD_UNIT_ID");
		AppUtils.isPackageInstalled(this, "com.whatsapp");

	}

	@Override
	public final void onBackPressed() {
		try {
			// An ad failure is logged, and back still proceeds.
			DialogShower.instance.showAd();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onBackPressed();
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
		// Any other item, including home/up, closes the screen.
		finish();
		return true;
	}

	public void onEmailClick(View view) {
		AppUtils.sendEmail(this, "support@mail.example", "Interested on Online Course", "Hello..\nI am interested on your online course.");
	}

	public void onWhatsappClick(View view) {
		// An smsto: URI restricted to one app with setPackage opens a chat with the preset text.
		// If that app is missing, startActivity throws and the catch shows a toast instead.
		try {
			final String phoneNumber = "15550100000";
			final Uri smsUri = Uri.parse("smsto:" + phoneNumber);
			final Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
			intent.putExtra(Intent.EXTRA_TEXT, "Hai Good Morning");
			intent.setPackage("com.whatsapp");
			startActivity(intent);
		} catch (Exception ex) {
			AppUtils.showToast(this, Toast.LENGTH_LONG, "You do not have whatsapp installed on your device");
		}
	}

	public void onContributionsClick(View view) {
		Intent detailsIntent = new Intent(this, WhatsNewActivity.class);
		// Passes data_type 1 and the title as extras for WhatsNewActivity.
		detailsIntent.putExtra("data_type", 1);
		detailsIntent.putExtra("title", "Contributions");
		startActivity(detailsIntent);
	}

	public void onTosClick(View view) {
		Intent detailsIntent = new Intent(this, ShowTermsAndCondition.class);
		startActivity(detailsIntent);
	}

	public void onPrivacyPoliciy(View view) {
		Intent detailsIntent = new Intent(this, ShowTermsAndCondition.class);
		// Terms and privacy open the same activity; they differ only by this for_policy extra,
		// which is true here and absent in onTosClick.
		detailsIntent.putExtra("for_policy", true);
		startActivity(detailsIntent);
	}

	public void showLicence(View v) {
		startActivity(new Intent(this, LicenceActivity.class));
	}

}
