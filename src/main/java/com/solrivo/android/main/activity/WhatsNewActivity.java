/*
 * Shows one of three scrollable text lists, chosen by the integer extra "data_type": 0 (also the
 * default) gives frequently asked questions read from string-array resources, with a few entries
 * filled in from format strings; 1 gives a list of acknowledged users; any other value gives
 * release notes ending with the installed package's version details. Each list is two parallel
 * arrays, titles and bodies, handed to a MenuAdapter on a vertical RecyclerView, and the banner ad
 * is set up last. Back navigation first tries to show an ad, and any options item closes the
 * screen.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.MenuAdapter;
import app.support.DialogShower;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;

public class WhatsNewActivity extends BannerAppCompatActivity {
    /**
     * Tries to show an ad before leaving. Any exception from that is printed and swallowed, so
     * super.onBackPressed still runs and a failing ad never blocks the back press.
     */
    @Override
    public final void onBackPressed() {
        try {
            DialogShower.instance.showAd();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * List titles. Entry i is paired with answers[i], so both arrays must have the same length and
     * order when they reach the adapter.
     */
    public String[] questions;
    public String[] answers;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout is inflated
        // with it.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        AppUtils.transparentDesignForLolipop(this);

        // getSupportActionBar returns null when the theme has no action bar. The resulting
        // exception is caught, so the screen still opens, just without the home and up arrow.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title comes from the caller's "title" extra.
        setTitle(this.getIntent().getStringExtra("title"));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // A missing extra reads as 0, so callers that pass nothing get the FAQ list.
        int arg = this.getIntent().getIntExtra("data_type", 0);
        if (arg == 0) {
            // Fixed indices below are overwritten, so the resource arrays need at least 6
            // questions (index 5) and 13 answers (index 12). Shorter arrays throw
            // ArrayIndexOutOfBoundsException here.
            questions = this.getResources().getStringArray(R.array.faq_questions);
            answers = this.getResources().getStringArray(R.array.faq_answers);
            //dynamic strings

            questions[0] = getString(R.string.work_first_time_only, "Instant Scanning");
            // Each overwrite fills the placeholder of a format string resource with the app name,
            // a feature label or a word count. The matching question or answer text then reads
            // correctly for this build.
            answers[2] = getString(R.string.how_to_fix_no_data, getString(R.string.app_name));
            answers[5] = getString(R.string.how_to_enable_instant_scanning, "Instant Scanning");
            answers[6] = getString(R.string.how_many_words_ans, "350000");
            questions[5] = getString(R.string.how_to_use, "Instant Scanning");
            answers[12] = getString(R.string.how_to_set, getString(R.string.app_name));
        } else if (arg == 1) {
            // Credits list: five names paired by index with five descriptions, the last of which
            // covers everyone else.
            questions = new String[]{"Quillon7", "T. Morrow", "J. Cadence", "Oskarvl", "Others"};
            answers = new String[]{
                    "This was his idea we started working with Instant Scanning feature. Thanks to him for the feature which added really signficant values to the app",
                    "He is a constant user of the app who shares his idea and feelings about impressions on app UI and interaction with the user. With his continuous pushing we improved a lot on app loading time and UI animation",
                    "His ideas and suggestions added some real advantages on app features. At times, he helped us to make the app handy for our user",
                    "He is a student of NSTU and he is a great user of the apps. Based on his suggestions, we added enhanced features on MCQ. We cordially appreciate his help through the app",
                    "Dario, P. Lenn and lot more users are constanlty helping to make this app better day by day",
            };
        } else {
            // Looks up this app's own package with flags 0 to get the version details for the last
            // release-notes entry. A NameNotFoundException is only printed.
            PackageInfo info = null;
            try {
                info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Sixteen titles are matched one to one with the sixteen answers below. The first
            // title is the current version name from AppUtils, and the last, "Current
            // Application", pairs with the build details string.
            questions = new String[]{
                    AppUtils.getVersionName(this), "All in all", "Sparrow", "Boishakhi", "Winter", "Passionate", "Neptune", "Sacrifice", "Fasting", "Isolation", "Splash", "Sacrifice", "Sparrow", "Fasting", "Boishakhi", "Current Application"};
            // Each answer is a newline-separated list of changes for the title at the same index.
            // The final entry joins three lines: versionName, the long version code from
            // PackageInfoCompat (which folds the major version code into the upper bits on newer
            // platforms), and the target SDK level.
            answers = new String[]{
                    "Ads reduced\nFlash card now has sorting and time frame option\nSync dark mode from app display settings with device display mode",
                    "You can now modify app existing database\nSelect modify database option from drawer or from settings\nIf you have low storage device, you can just select meaning and remove all others\nTo reduce the app install size, we transferred features to dynamic module.",
                    "New white theme is added\nNew improved meaning and example\nMore than 10000 verb words added with their verb form.\nDerived words added\nDegree for the adjective words added",
                    "Sharing text from other application now show instant window (Useful specially for Android 10 and above)\nFloating icon now always sticked to wall\nFloating icon copy itself issue fixed\nShared paragraph text is not seen on some theme issue fixed\nOCR Capture screen now show details on clicking of an word\nSuggestion type can be set separately for application and instant window\nSpelling test bottom \"Tap to start\" text now synced with themes",
                    "Live wallpaper time interval not working issue is fixed\nFloating Icon issue is fixed\nFlash card both side now have click action\nWord description on listed arae now separated for easy visualization\nKeyboard settings option added for floating icon\n",
                    "Wallpaper TOEFL and GRE added as sources\nWord of the day from TOEFL, GRE, Favorite and history\nWord of day now created with time input\nInstant scanning disabled info dialog issue is fixed.\nWord of the list is not fully visible on some device issue fix\nFix google play ANR and crash issue\nFix wallpaper Settings, some item click is not working issue\nInstant Scanning is shown for android 10 and alternate option is visible while trying to enable.\n",
                    "Advance Grammar added\nWord of day time can not be changed on some devices issue fix\nDescription of word added on flash card\nSearch option added on Settings\nText color does not reflect immediately after changing from display settings issue fixed.\nANR and crash issue fixed\n",
                    "Settings are re-arranged for better understanding.\nUser can switch between American and British pronunciation.\nInstant Window does not work issue is fixed\nKeyboard feature enhanced\nTranslate Subtitle not working issue fixed\nBack from other tabs will bring back to Home/Search tab rather than exiting the application\nNo full screen ads is shown while searching a word\nBottom persistent ads removed removed from some screens, rather ads are added inside list so that it does not occupy a screen space and make it limited\nInstant Window sometimes not working issue fixed\nWhole lots of performance improvement all over the applications",
                    "Enable\\Disable copied text on home screen\nGRE and TOEFL Word list added\nUser can set any number of word of the day with suitable time\nApplication font is changed to a new font\nSentence translation option is back\nImprovement in UI image resources\nPerformance improvement and fixed rare crash issues\n",
                    "Improvement in all the games\nIf you copy anything outside, dictionary home screen will reflect that now\nSharing options now is more tuned and flexible\nFew minor bugs fixed\nPerformance improvement all over the app",
                    "More antonyms added\nGoogle drive and dropbox backup & restore system improved\nPerformance improvement and fixed rare crash issues\n",
                    "New database added with better accuracy of word and meaning\nInapp keyboard not appearing on some window issue fixed\nStorage permission only taken while taking backup\nNew Game word search added\nAll Games are tuned a lot\nImproved wallpaper settings\n",
                    "Wallpaper can now be sorted based on word, time and also randomly\nAds height is now smaller\nWallpaper bug fixed for synonym, antonym count\nFAQ and Troubleshoot updated for pronunciation and background features\nPerformance improvement all over the app.",
                    "Word of day does not change automatically issue fixed\nInstant Scanning now show parts of speech group and let user expand and collapse meaning\nFix Home Screen MCQ answer toast always showing as wrong\nFew rare crashes and ANR are fixed.\nLots of internal improvements are done",
                    "\nWord header style changed for word with verb form\nAdjustment made for app update\"",
                    "Current Version: " + info.versionName + "\n" + "Version Released so far: " + PackageInfoCompat.getLongVersionCode(info) + "\n" + "Target SDK: " + info.applicationInfo.targetSdkVersion
            };
        }

        // The arrays are passed by reference, not copied. Edits made above, such as the FAQ
        // substitutions, are what the adapter shows.
        String[] fieldValues1 = questions;
        String[] fieldValues2 = answers;
        // The adapter reads titles from data and bodies from extra. Both are assigned before
        // setAdapter, so the first layout pass already has them.
        MenuAdapter adapter = new MenuAdapter(1);
        adapter.data = fieldValues1;
        adapter.extra = fieldValues2;
        recyclerView.setAdapter(adapter);

        // Starts the banner setup inherited from BannerAppCompatActivity once the list content is
        // in place.
        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Every item, including the home and up arrow enabled in onCreate, closes the screen.
     * Returning true marks the selection as handled.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
