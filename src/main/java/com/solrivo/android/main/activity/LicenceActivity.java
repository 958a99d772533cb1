/*
 * Shows the legal notice by reading two HTML files from the app's assets, joining them and loading
 * the result into a WebView.
 */
package com.solrivo.android.main.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;

import java.io.IOException;
import java.io.InputStream;

public class LicenceActivity extends AppCompatActivity {
    public WebView webView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence);
        AppUtils.applyWindowSettings(this);

        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        // 15 is used if the integer resource cannot be read.
        int default_bangla_text_size_for_list = 15;
        try {
            default_bangla_text_size_for_list = getResources().getInteger(R.integer.default_bangla_text_size_for_list);
        } catch (Exception ee) {
        }
        webSettings.setDefaultFontSize(default_bangla_text_size_for_list);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Network images are blocked. Images are still loaded automatically when they do not come
        // from the network.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);

        AssetManager mgr = getBaseContext().getAssets();
        try {
            InputStream is = mgr.open("fonts/legal_notice.html");

            String html = AppUtils.readStreamToString(is);

            is = mgr.open("fonts/legal_notice_extra.html");

            // The extra file's HTML is added after the main notice.
            html += AppUtils.readStreamToString(is) ;
            is.close();
            // A null base URL makes the page load as about:blank, so relative links do not
            // resolve. An IOException on either file means nothing is loaded.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
