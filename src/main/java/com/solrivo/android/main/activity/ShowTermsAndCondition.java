/*
 * Shows the terms and privacy text. It fills several description strings with the app name and
 * renders a fixed HTML ad-consent paragraph. On API 26 the layout holds a TextView for that
 * paragraph, while other versions use a WebView, so the layout choice and the rendering path must
 * match. Launched with "for_policy" it scrolls to the privacy section when window focus changes,
 * and with "need_to_finish" it closes right away.
 */
package com.solrivo.android.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public class ShowTermsAndCondition extends AppCompatActivity {

    public TextView policyTextView;
    /**
     * The ad-consent paragraph with a link to the ad network's privacy policy; it is rendered as
     * HTML on both paths.
     */
    public final String policyHtml="<p>This app uses StartApp to enable/provide you " +
            "with a personalized advertising experience. By clicking, 'continue' you agree to share " +
            "your personal data on StartApp's Network and its Business Partners and agree to the Start app" +
            "   <a href=\"https://www.startapp.com/policy/privacy-policy/\">privacy policy</a> in order to allow" +
            " StartApp and its Partners to provide you with relevant ads.</p>";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        // need_to_finish closes the screen before any layout is set.
        if (getIntent()!=null&&getIntent().getBooleanExtra("need_to_finish",false)){
            finish();
            return;
        }
        try {
            // If inflating the layout fails, the screen shows a toast and closes instead of
            // staying blank.
            if (Build.VERSION.SDK_INT == 26){
                setContentView(R.layout.show_terms_and_condtion2);
            }else {
                setContentView(R.layout.show_terms_and_condtion);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            AppUtils.showToast(this, Toast.LENGTH_LONG, "Unexpected error occurred, Please try again");
            finish();
            return;
        }

        // Each string resource is formatted with the app name. description2 is upper-cased, and 11
        // and 12 pass the name twice.
        String introDescriptionText1 = getString(R.string.terms_condition_description1,PrefUtils.appName);
        TextView textView = ((TextView) findViewById(R.id.terms_and_condition1));
        textView.setText(introDescriptionText1);

        String introDescriptionText2 = getString(R.string.terms_condition_description2,PrefUtils.appName).toUpperCase();
        textView = ((TextView) findViewById(R.id.terms_and_condition2));
        textView.setText(introDescriptionText2);

        String introDescriptionText3 = getString(R.string.terms_condition_description3,PrefUtils.appName);
        textView = ((TextView) findViewById(R.id.terms_and_condition3));
        textView.setText(introDescriptionText3);

        String introDescriptionText11 = getString(R.string.terms_condition_description11,PrefUtils.appName,PrefUtils.appName);
        textView = ((TextView) findViewById(R.id.terms_and_condition11));
        textView.setText(introDescriptionText11);

        String introDescriptionText12 = getString(R.string.terms_condition_description12,PrefUtils.appName,PrefUtils.appName);
        textView = ((TextView) findViewById(R.id.terms_and_condition12));
        textView.setText(introDescriptionText12);

        // Converts the pixel dimension back to a density-independent number. For example, 24px at
        // density 2.0 gives 12, which setTextSize treats as sp and the WebView receives truncated
        // to int as its default font size.
        float policyTextSize=getResources().getDimension(R.dimen.welcome_text_view_child)/getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT == 26) {
            policyTextView = (TextView) findViewById(R.id.TextViewInsteadOfWebView);
            policyTextView.setTextSize(policyTextSize);
            // LinkMovementMethod makes the anchor in the parsed HTML tappable inside the TextView.
            policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            policyTextView.setText(Html.fromHtml(policyHtml, Html.FROM_HTML_MODE_COMPACT));
        }else {
            WebView  webView = (WebView) findViewById(R.id.start_apps_privacy_policy);
            webView.getSettings().setDefaultFontSize((int) policyTextSize);
            // The WebView receives the same HTML string, loaded as text/html.
            webView.loadData(policyHtml, "text/html", "UTF-8");
        }

        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Show the Up button in the action bar.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Any menu item, including Up, closes the screen.
        finish();
        return true;
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, so the scroll is applied again each time.
        // The target is the privacy section's top offset inside the scroll content.
        if (getIntent().getBooleanExtra("for_policy", false)){
            int y = findViewById(R.id.section_privacy_policy).getTop();
            ((ScrollView) findViewById(R.id.scroller)).setScrollY(y);
        }
    }
}
