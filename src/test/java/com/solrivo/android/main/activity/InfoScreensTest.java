/*
 * Opens the information screens (help, online course, our apps, troubleshoot, questions, change
 * history, about) through the drawer of an idioms category screen and checks the intents they
 * start and the texts they show. tapRow finds the drawer Entry whose description names a handler,
 * binds a view holder for it by hand and clicks it, so the row's real click listener decides what
 * starts. The helpers then unwrap chooser intents, check the target class before starting an
 * activity and bind single list rows to read their texts. The class runs with the NoLiveWallpaper
 * shadow and uses MainScreenTest's waitFor for background work.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Entry;
import app.model.ExtendedPair;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Help, online course, our apps, troubleshoot, questions / change history / credits, about. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class InfoScreensTest {
    /**
     * The application context shared by each test for intents, preferences and the package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The idioms list as the drawer row opens it, once its drawer is built. */
    private CategoryActivity idioms() throws Exception {
        // The extras the drawer row passes: category "i" and the list title.
        Intent intent = new Intent(app, CategoryActivity.class).putExtra("category", "i").putExtra("title", "Idioms & Phrases");
        CategoryActivity host = Robolectric.buildActivity(CategoryActivity.class, intent).setup().windowFocusChanged(true).get();
        // The drawer adapter is built after setup, so the wait holds until it exists before any
        // row is tapped.
        waitFor(() -> host.drawerAdapter != null);
        return host;
    }

    /** Taps the drawer row whose handler is named so (the row's view as the drawer adapter makes it). */
    private static Intent tapRow(DBhandlerActivity host, String handler) {
        // The drawer data mixes kinds of rows; only Entry rows whose description equals the
        // handler name match.
        ArrayList<?> rows = (ArrayList<?>) host.drawerAdapter.data;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof Entry && handler.equals(((Entry) rows.get(i)).description)) {
                RecyclerView list = host.findViewById(R.id.all_item);
                // A view holder of type 0 is made and bound by hand, so the row can be clicked
                // without being laid out on screen.
                RecyclerView.ViewHolder row = host.drawerAdapter.createViewHolder(list, 0);
                host.drawerAdapter.bindViewHolder(row, i);
                row.itemView.performClick();
                // Returns the intent the click started, or null when it started none or when no
                // row matched.
                return shadowOf(host).getNextStartedActivity();
            }
        }
        // Null here means the drawer has no row for that handler.
        return null;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent a chooser wraps, or the intent itself. */
    private static Intent inner(Intent started) {
        // A chooser carries the real intent under EXTRA_INTENT; other intents come back unchanged.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    private static String[] column(RecyclerView list, int row, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses the adapter's own view type for the row, so mixed layouts bind correctly.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = ((TextView) holder.itemView.findViewById(ids[i])).getText().toString();
        return texts;
    }

    @Test
    public void helpRowShowsVersionEmailAndTipsAndItsMenuMailsRatesAndShares() throws Exception {
        ActivityHelpAndFeedBack help = open(ActivityHelpAndFeedBack.class, tapRow(idioms(), "onHelpAndFeedBackClick"));
        assertEquals("Version: 1.0", text(help, R.id.txt_version));
        assertEquals(PrefUtils.EMAIL, text(help, R.id.tv_email));
        assertEquals("Bosnian text style", text(help, R.id.meaning_text_style));
        assertEquals("English to Bosnian", text(help, R.id.eng_to_mean));
        assertTrue(text(help, R.id.home_search).contains("its Bosnian meanings, and a Bosnian word"));

        // clickMenuItem runs the activity's options-item handling as a real menu tap would.
        shadowOf(help).clickMenuItem(R.id.action_email);
        Intent mail = inner(shadowOf(help).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + PrefUtils.EMAIL, mail.getDataString());
        assertEquals("Bosnian Dictionary", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        shadowOf(help).clickMenuItem(R.id.action_rate);
        // Rating opens the store page of this package.
        assertEquals("market://details?id=" + help.getPackageName(), shadowOf(help).getNextStartedActivity().getDataString());
        shadowOf(help).clickMenuItem(R.id.action_share);
        Intent share = inner(shadowOf(help).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + help.getPackageName()));
        // None of the menu actions finishes the help screen.
        assertFalse(help.isFinishing());
    }

    @Test
    public void onlineCourseOpensEnquiryContributionsTermsPrivacyAndLicences() throws Exception {
        // its one start, DictionaryActivity's home card of type 1010, is added by nothing: started as that card starts it
        ActivityOnlineCourse course = open(ActivityOnlineCourse.class, new Intent(app, ActivityOnlineCourse.class));

        // The enquiry mail goes to a mailto address with its own subject line, and it may come
        // wrapped in a chooser.
        course.onEmailClick(null);
        Intent mail = inner(shadowOf(course).getNextStartedActivity());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("Interested on Online Course", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        course.onContributionsClick(null);
        WhatsNewActivity credits = open(WhatsNewActivity.class, shadowOf(course).getNextStartedActivity());
        assertEquals("Contributions", credits.getTitle().toString());
        RecyclerView rows = credits.findViewById(R.id.rv);
        // The contributions list has five rows.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("Quillon7", column(rows, 0, R.id.question)[0]);

        course.onTosClick(null);
        Intent terms = shadowOf(course).getNextStartedActivity();
        assertEquals(ShowTermsAndCondition.class.getName(), terms.getComponent().getClassName());
        // Terms and privacy differ only in the for_policy extra: false for terms, true for
        // privacy.
        assertFalse(terms.getBooleanExtra("for_policy", false));
        course.onPrivacyPoliciy(null);
        assertTrue(shadowOf(course).getNextStartedActivity().getBooleanExtra("for_policy", false));
        course.showLicence(null);
        assertEquals(LicenceActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageEnquiryWithoutTheMessengerSaysSo() {
        ActivityOnlineCourse course = Robolectric.buildActivity(ActivityOnlineCourse.class).setup().get();
        // checkActivities(true) makes startActivity throw for an intent nothing resolves, so the
        // path where the messenger is missing runs and shows its toast.
        shadowOf(app).checkActivities(true);
        course.onWhatsappClick(null);
        assertNull(shadowOf(course).getNextStartedActivity());
        assertEquals("You do not have whatsapp installed on your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ourAppsListsTheOtherAppsAndDictionariesAndATapOpensTheStore() throws Exception {
        ActivityOurApps apps = open(ActivityOurApps.class, tapRow(idioms(), "onShowOurApps"));
        ArrayList<?> data = (ArrayList<?>) apps.appAdapter.data;
        // four sibling apps and 54 dictionaries less this one
        assertEquals(4 + 53, data.size());
        // No entry links to this app's own dictionary, whose name ends with the database name.
        for (Object o : data) assertFalse(((ExtendedPair) o).extra.endsWith("." + AppUtils.getDbName()));
        RecyclerView list = apps.findViewById(R.id.rv);
        String[] first = column(list, 0, R.id.apps_name, R.id.apps_short_description, R.id.btn_download);
        assertEquals("Tense with Exercise", first[0]);
        assertEquals("Install Now", first[2]);
        assertEquals("Sindhi Dictionary", column(list, 4, R.id.apps_name)[0]);

        // A bare view carries the list position as its tag, which onDownloadClick reads to choose
        // the app.
        View button = new View(apps);
        button.setTag(0);
        apps.onDownloadClick(button);
        // An app that is not installed opens its store page.
        assertEquals("market://details?id=com.exampleone.android.tense", shadowOf(apps).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInstalledAppIsOfferedToOpenAndOpens() throws Exception {
        PackageInfo tense = new PackageInfo();
        tense.packageName = "com.exampleone.android.tense";
        // The package, a launcher activity and a MAIN/LAUNCHER filter are registered, so the
        // launch intent for the package resolves and the button reads Open.
        shadowOf(app.getPackageManager()).installPackage(tense);
        ComponentName launcher = new ComponentName(tense.packageName, tense.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);

        ActivityOurApps apps = Robolectric.buildActivity(ActivityOurApps.class).setup().get();
        assertEquals("Open", column(apps.findViewById(R.id.rv), 0, R.id.btn_download)[0]);
        View button = new View(apps);
        button.setTag(0);
        apps.onDownloadClick(button);
        // For an installed app the tap starts its launcher activity instead of the store page.
        assertEquals(launcher, shadowOf(apps).getNextStartedActivity().getComponent());
    }

    @Test
    public void troubleshootFromACategoryBacksUpOpensAppSettingsAndReturnsToTheCategory() throws Exception {
        CategoryActivity host = idioms();
        Intent intent = tapRow(host, "onTroubleShootClick");
        // Source 2 and the category travel in the intent so that leaving can return to the same
        // category; the category screen finishes.
        assertEquals(2, intent.getIntExtra("source", 0));
        assertEquals("i", intent.getStringExtra("category"));
        assertTrue(host.isFinishing());
        TroubleShootActivity fix = open(TroubleShootActivity.class, intent);

        // The backup file is named after the database and sits in the backup folder.
        File backup = new File(PrefUtils.getBackupFolder(fix), AppUtils.getDbName() + ".db");
        fix.onDBFixedCLick(null);
        // The repair runs off the main thread; peek waits for the settings intent without taking
        // it from the queue.
        waitFor(() -> shadowOf(fix).peekNextStartedActivity() != null);
        assertTrue(backup.length() > 0);
        Intent settings = shadowOf(fix).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + fix.getPackageName(), settings.getDataString());

        fix.onLanguageClick(null);
        // The language row asks for text-to-speech data to be installed.
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", shadowOf(fix).getNextStartedActivity().getAction());
        fix.onAppInfoClick(null);
        assertEquals(ActivityHelpAndFeedBack.class.getName(), shadowOf(fix).getNextStartedActivity().getComponent().getClassName());

        // Back rebuilds the category screen with the same category extra.
        fix.onBackPressed();
        Intent back = shadowOf(fix).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("i", back.getStringExtra("category"));
    }

    @Test
    public void troubleshootReturnsToTheWordBookOrElseTheMainScreen() {
        Intent fromBook = new Intent(app, TroubleShootActivity.class).putExtra("source", 1);
        TroubleShootActivity fix = Robolectric.buildActivity(TroubleShootActivity.class, fromBook).setup().get();
        // With source 1, the home button finishes the screen and returns to the word book.
        shadowOf(fix).clickMenuItem(android.R.id.home);
        assertTrue(fix.isFinishing());
        assertEquals(WordBookActivity.class.getName(), shadowOf(fix).getNextStartedActivity().getComponent().getClassName());

        TroubleShootActivity plain = Robolectric.buildActivity(TroubleShootActivity.class).setup().get();
        plain.onBackPressed();
        // With no source, back goes to the main dictionary screen.
        assertEquals(DictionaryActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionsRowShowsTheThirteenQuestionsWithTheirFilledInAnswers() throws Exception {
        WhatsNewActivity faq = open(WhatsNewActivity.class, tapRow(idioms(), "onFaqClick"));
        assertEquals("Frequently Asked Questions", faq.getTitle().toString());
        RecyclerView rows = faq.findViewById(R.id.rv);
        // The questions list has thirteen rows.
        assertEquals(13, rows.getAdapter().getItemCount());
        assertEquals("Why does Instant Scanning not work the first time?", column(rows, 0, R.id.question)[0]);
        assertEquals("The dictionary holds about 350000 words and phrases.", column(rows, 6, R.id.answer)[0]);
        assertTrue(column(rows, 12, R.id.answer)[0].contains("Bosnian Dictionary becomes your live wallpaper"));
    }

    @Test
    public void changeHistoryRowComesAfterSixStartsAndShowsTheVersion() throws Exception {
        CategoryActivity early = idioms();
        // Before six starts the change-history row is absent, so tapRow returns null, and calling
        // the handler directly starts nothing.
        assertNull(tapRow(early, "onWhatsNewClick"));
        early.onWhatsNewClick(null);
        assertNull(shadowOf(early).getNextStartedActivity());

        // k106 at 6 stands for six starts of the app, which makes the row appear.
        PrefUtils.putInt(app, 6, "k106");
        WhatsNewActivity news = open(WhatsNewActivity.class, tapRow(idioms(), "onWhatsNewClick"));
        assertEquals("Whats New", news.getTitle().toString());
        RecyclerView rows = news.findViewById(R.id.rv);
        // Sixteen rows; the last one sums up the current version, the releases so far and the
        // target SDK.
        assertEquals(16, rows.getAdapter().getItemCount());
        assertEquals("1.0", column(rows, 0, R.id.question)[0]);
        assertEquals("Current Version: 1.0\nVersion Released so far: 1\nTarget SDK: 34", column(rows, 15, R.id.answer)[0]);
    }

    @Test
    public void aboutRowShowsTheNameAndVersion() throws Exception {
        // The about row shows the app's name and version.
        ActivityAboutApp about = open(ActivityAboutApp.class, tapRow(idioms(), "onInfoClick"));
        assertEquals("Bosnian Dictionary", text(about, R.id.about_app_name));
        assertEquals("Version: 1.0", text(about, R.id.about_version));
    }
}
