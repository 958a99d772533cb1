/*
 * Shows a scrolling list of other apps, each row with an icon, a description and a title, and
 * opens or downloads the matching package when a row's download control is clicked. onCreate fills
 * the adapter's list once. It adds four fixed entries, then one generated dictionary entry for
 * each language code that differs from the current database name, and each entry keeps its package
 * name in extra. Leaving the screen by back or by any menu item first calls DialogShower's showAd.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DialogShower;
import app.model.ExtendedPair;
import app.ui2.MenuAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;

public class ActivityOurApps extends BannerAppCompatActivity {

    /**
     * Built in onCreate; onDownloadClick reads its data list back by position, so the order set
     * there is the order that positions refer to.
     */
    public MenuAdapter appAdapter;

    @Override
    public final void onBackPressed() {
        // Any exception from showing the ad is caught and printed, so back navigation still goes
        // ahead.
        try {
            DialogShower.instance.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ourapps);

        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch keeps
            // that from stopping onCreate.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.applyWindowSettings(this);


        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        appAdapter = new MenuAdapter(2);
        // Starts empty and is filled below, before the adapter is attached to the RecyclerView at
        // the end of onCreate.
        appAdapter.data = new ArrayList<>();
        appAdapter.extra = this;

        // The four parallel arrays below are read with the same index and the loop runs to a fixed
        // 5, so each must keep exactly five entries in matching order.
        String[] names = {
                "Tense with Exercise",
                "English Grammar-All in one",
                "Spoken English",
                "Sentence with Exercise",
                "Dictionary Plus Plus",
        };

        String[] desc = {
                "Explanation of Tenses using Affirmative, Negative, Interrogative, Negative Interrogative sentences ",
                "Best Grammar App available. You do not have to look any where else",
                "Learn spoken english with this great apps",
                "Practice forming different types of sentence, great to learn english",
                "English to English Dictionary with history, favorites, quotes, mcq, quiz, flash cards, backup and restore, live wallpaper, widgets and lots of other features",
        };

        String[] packages = {
                "com.exampleone.android.tense",
                "com.exampletwo.android.grammar",
                "com.exampletwo.android.spoken",
                "com.exampleone.android.sentence",
                "com.example.android.bosnian",
        };

        // A 0 here is passed to ExtendedPair as the icon for the entries that have no drawable.
        int[] icons = {
                R.drawable.tense,
                0,
                0,
                0,
                R.drawable.floating,
        };

        for (int i = 0; i < 5; i++) {
            // The entry with the fifth package name is skipped, so four fixed rows are added.
            if (!packages[i].equals("com.example.android.bosnian")) {
                ExtendedPair pair = new ExtendedPair(icons[i],
                        desc[i],
                        names[i]);
                pair.extra = packages[i];
                ((ArrayList<ExtendedPair>) appAdapter.data).add(pair);
            }
        }


        final String DB_NAME = AppUtils.getDbName();
        // Each code becomes one row unless it equals the database name from AppUtils; for example
        // hindi gives the title Hindi Dictionary and a package made of the fixed prefix plus
        // hindi.
        final String[] languages = "sindhi:bangla:hindi:tamil:telugu:marathi:punjabi:yoruba:urdu:arabic:afrikaans:albanian:armenian:azerbaijani:belarusian:bosnian:cebuano:chinese:filipino:french:georgian:german:greek:gujarati:haitian:hausa:hmong:igbo:indonesian:italian:japanese:javanese:kannada:khmer:korean:lao:malay:malayalam:mongolian:myanmar:nepali:norwegian:persian:portuguese:russian:sinhala:slovak:somali:spanish:swahili:thai:turkish:vietnamese:zulu".split(":");
        for (int i = 0; i < languages.length; i++) {
            if (!DB_NAME.equals(languages[i])) {
                String appName = languages[i] + " Dictionary";
                appName = appName.substring(0, 1).toUpperCase() + appName.substring(1);
                String packageName = "com.examplethree.android." + languages[i];
                ExtendedPair pair = new ExtendedPair(R.drawable.floating,
                        "Get it From Google play",
                        appName);
                pair.extra = packageName;
                ((ArrayList<ExtendedPair>) appAdapter.data).add(pair);

            }
        }

        rv.setAdapter(appAdapter);
        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            DialogShower.instance.showAd();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Every menu item, including the home/up arrow, ends here with the ad attempt and finish,
        // and is reported as handled.
        finish();
        return true;
    }



    public void onDownloadClick(View view) {
        // The clicked view's tag must hold the row's Integer position in data; a null tag fails on
        // unboxing and a position outside the list throws.
        final int position = (int) view.getTag();
        String pkg = ((ExtendedPair) ((ArrayList) appAdapter.data).get(position)).extra;
        AppUtils.openOrDownloadApp(pkg, this);
    }
}
