/*
 * Shows a terms-acceptance screen that the user must confirm before continuing. onCreate styles
 * the layout and fills in the version name and code. Tapping the agree control with the checkbox
 * unchecked only shows a toast. Otherwise it stores a preference flag, finishes, and starts the
 * app's own launch intent again. The terms, terms-of-service and privacy links all open
 * ShowTermsAndCondition; only the privacy link adds an extra flag.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public class DemoActivity extends AppCompatActivity {
    public CompoundButton agreeCheckBox;
    public TextView agreeView;
    public View welcomeBackground;
    public TextView versionCodeView;
    public TextView versionNameView;
    public View bottomLayout;
    public TextView tapView;
    public TextView acceptView;
    public TextView appNameView;
    public TextView termsServiceView;
    public TextView termsCondition1View;
    public TextView termsCondition3View;
    public View divider;

    /**
     * Changes only the agree view's background between two drawables. Nothing here stops the view
     * from being tapped, so onAgreeClick still checks the checkbox itself.
     */
    public final void updateAgreeButton(boolean enable){
        if(enable) {
            agreeView.setBackground(getResources().getDrawable(R.drawable.round_button_background_boarder_enable_welcome_screen));

        }
        else agreeView.setBackground(getResources().getDrawable(R.drawable.round_button_background_boarder_enable_welcome_screen_disable));
    }

    public void onAgreeClick(View v){
        // A null checkbox counts as agreement, so the flow can continue when the layout has no
        // checkbox.
        if (agreeCheckBox != null && !agreeCheckBox.isChecked()) {
            Toast.makeText(this, "Please Check Terms and Condition", Toast.LENGTH_LONG).show();
        }
        else {
            // The flag is written under "k76" before the activity finishes and the launch intent
            // is started.
            PrefUtils.putBoolean(this, "k76", true);
            finish();
            // Relaunches through the package's launcher entry, the same way the launcher would
            // start the app, instead of opening a named activity.
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
            startActivity(intent);
        }
    }

    /**
     * Lets a tap elsewhere toggle the checkbox, then matches the button to its new state. Unlike
     * onAgreeClick, this needs the checkbox to have been found in the layout.
     */
    public void onCheckClick(View view) {
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        updateAgreeButton(agreeCheckBox.isChecked());
    }

    public void onClickShowTermsAndCondition(View view) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        AppUtils.applyTheme(this);
        // requestWindowFeature must come before setContentView. An exception here, such as a null
        // action bar, is swallowed so the screen still opens.
        try {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        }
        catch(Exception ee){}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity);
        AppUtils.applyEdgeToEdgeInsets(this);
        welcomeBackground = findViewById(R.id.welcome_screen_bac);
        divider = findViewById(R.id.divider);
        agreeView = (TextView)findViewById(R.id.agree_id);
        versionCodeView = (TextView)findViewById(R.id.version_code);
        versionNameView = (TextView)findViewById(R.id.version_name);
        agreeCheckBox = (CompoundButton)findViewById(R.id.cb_agree_terms_cond);
        bottomLayout = findViewById(R.id.bottom_layout);
        termsCondition3View= (TextView)findViewById(R.id.terms_and_condition3);
        tapView= (TextView)findViewById(R.id.tap);
        acceptView = (TextView)findViewById(R.id.accept);
        appNameView = (TextView)findViewById(R.id.app_name_2);
        termsServiceView= (TextView)findViewById(R.id.terms_and_service);
        termsCondition1View= (TextView)findViewById(R.id.terms_and_condition1);
        welcomeBackground.setBackground(getResources().getDrawable(R.drawable.welcome_screen_background));
        // The label is the localized "version" string, ": ", then the version name.
        versionNameView.setText(getResources().getString(R.string.version) + ": " + AppUtils.getVersionName(this));
        int versionCode;
        try {
            // If the package lookup fails, the code label shows -1, for example "Code: -1".
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        versionCodeView.setText(getResources().getString(R.string.code) + ": " + versionCode);
        try {
            // Sets the "boarder" view to 2 px tall. A missing view only prints a stack trace.
            findViewById(R.id.boarder).getLayoutParams().height = 2;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.home_screen_background_bottom_for_sohid));
        tapView.setTextColor(getResources().getColor(R.color.welcome_text_for_sohid));
        acceptView.setTextColor(getResources().getColor(R.color.welcome_text_for_sohid));
        appNameView.setTextColor(getResources().getColor(R.color.welcome_text_for_sohid));
        termsServiceView.setTextColor(getResources().getColor(R.color.welcome_text_for_sohid));
        termsCondition3View.setTextColor(getResources().getColor(R.color.welcome_text_for_sohid));
        termsCondition1View.setTextColor(getResources().getColor(R.color.welcome_text_for_sohid));
        try {
            divider.setVisibility(View.GONE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The button starts with the enabled background even when the box is unchecked; the toast
        // check in onAgreeClick is what actually requires the checkbox.
        updateAgreeButton(true);
    }

    /**
     * The same activity as onTosClick, with "for_policy" set to true to tell the two requests
     * apart.
     */
    public void onPrivacyPolicyClick(View view) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        intent.putExtra("for_policy", true);
        startActivity(intent);
    }

    public void onTosClick(View view) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        startActivity(intent);
    }
}
