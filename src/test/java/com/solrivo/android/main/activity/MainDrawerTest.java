/*
 * Checks the main screen's navigation in Robolectric: every drawer row, the More and Options popup
 * menus on each tab, the start counter in pref k106, and the back-press exit dialog controlled by
 * pref a11. Helpers walk view trees to collect texts, find lists or find a view by its text.
 * Others open a popup by tapping its anchor and reading Robolectric's latest popup window, and
 * reduce each started intent to a short string, so expected targets are plain names. Entries
 * marked MODULE expect the optional-feature prompt and no started activity instead of a screen.
 * The FileProvider cache is cleared before each test so each test uses its own data directory.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Entry;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The main screen's drawer, its menus and its exit dialog (pref a11). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class MainDrawerTest {

    /** FileProvider keeps its roots per authority in a static cache, while each test has its own data directory. */
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        // Reaches the private static field by reflection; if it were not cleared, a later test
        // would get roots pointing at an earlier test's directory.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A marker in the expected tables rather than a screen name: it selects the install-prompt
     * branch.
     */
    private static final String MODULE = "module";

    private DictionaryActivity start() throws Exception {
        // Starts the main screen from the launch intent through MainScreenTest.start.
        return MainScreenTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** What a started intent opens: the screen (with its category / data type) or the address / action. */
    private static String opened(Intent intent) {
        // A null intent gives null, so comparing with a null expectation means nothing was
        // started.
        if (intent == null) return null;
        if (intent.getComponent() != null) {
            String name = intent.getComponent().getClassName();
            // Keeps only the simple class name, then appends the category, data_type and tab
            // extras in that order; CategoryActivity with category v becomes CategoryActivity:v.
            name = name.substring(name.lastIndexOf('.') + 1);
            if (intent.hasExtra("category")) name += ":" + intent.getStringExtra("category");
            if (intent.hasExtra("data_type")) name += ":" + intent.getIntExtra("data_type", -1);
            if (intent.hasExtra("tab")) name += ":" + intent.getIntExtra("tab", -1);
            return name;
        }
        // Intents without a component are named by their data string, such as a link, or else by
        // their action, such as the chooser.
        return intent.getData() != null ? intent.getDataString() : intent.getAction();
    }

    /**
     * Collects every TextView's text depth-first in child order, the root included.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the argument; null if
     * there is none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first ListView, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the anchor and returns the list of the popup menu it shows. */
    private ListView popup(View anchor) {
        anchor.performClick();
        // Idling lets the popup appear; the assertion below fails if the latest popup is not
        // showing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return findList(window.getContentView());
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // Each adapter item is cast to MenuItem, so this works only on menu popup lists.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        return out;
    }

    /** Taps the popup's item with this title, as a finger does. */
    private static void pick(ListView list, String title) {
        int i = titles(list).indexOf(title);
        assertTrue(title, i >= 0);
        // Passes a real item view, position and id to performItemClick, so the popup's item
        // listener runs as it would on a tap.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The rey dialog the main screen shows now, or null. */
    private static Dialog shownDialog(DictionaryActivity main) {
        // Idles first so a dialog posted by the last action is attached, then returns the first
        // showing rey dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.rey.material.app.DialogFragment && ((com.rey.material.app.DialogFragment) f).getDialog() != null
                    && ((com.rey.material.app.DialogFragment) f).getDialog().isShowing()) {
                return ((com.rey.material.app.DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void theDrawerOpensAndEachRowRunsItsHandler() throws Exception {
        PrefUtils.putInt(app, 10, "k106"); // after more than five starts the APK, apps manager, iPhone and change-history rows show too
        DictionaryActivity main = start();
        waitFor(() -> main.drawerAdapter != null);
        main.findViewById(R.id.tv_bars).performClick();
        // the drawer slides in frame by frame; Robolectric draws no frames, so the test moves it (computeScroll is the per-frame step)
        waitFor(() -> { main.drawerLayout.computeScroll(); return main.drawerLayout.isDrawerOpen(Gravity.START); });

        // Order matters: the final check compares these keys in order with the handlers met while
        // walking the drawer, so the map also fixes the row order. A null value means the row
        // starts no activity.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("onHomeClick", null);
        expected.put("onAddOrEditClick", null);
        expected.put("onShowOurApps", "ActivityOurApps");
        expected.put("onDirectShareClick", "DataSharingActivity");
        expected.put("onAdvanceGrammarClick", MODULE);
        expected.put("onShareApkClick", "android.intent.action.CHOOSER");
        expected.put("onManageAppsClick", MODULE);
        expected.put("onIphoneVersionClick", "https://apps.apple.com/us/app/sample-app/id0000000000");
        expected.put("onGrammarClick", MODULE);
        expected.put("onHomophones", MODULE);
        expected.put("onHomonym", MODULE);
        expected.put("onCategory", "WordBookActivity");
        expected.put("onFlashCardClick", "FlashCardActivity");
        expected.put("onMCQClick", "MCQActivity");
        expected.put("onQuizClick", "QuizActivity");
        expected.put("onQuoteClick", "QuotesActivity");
        expected.put("onWordSearchGame", "WordSearchActivity");
        expected.put("onGameClick", "ActivityWordMatching");
        expected.put("onSpellingGameClick", "ActivitySpellingTest");
        expected.put("onGame2048Click", "GameActivity2048");
        expected.put("onGameProntestClick", "ActivityProntest");
        expected.put("onReadingAssistantClick", "ActivityReadingAssistant");
        expected.put("onDataResetClick", "ActivityDBType");
        expected.put("onBackupAndRestoreClick", MODULE);
        expected.put("onTranslateClick", "ActivitySubtitle");
        expected.put("onArticleClick", MODULE);
        expected.put("onChartClick", MODULE);
        expected.put("onVerbDrawerItemsClick", "CategoryActivity:v");
        expected.put("onIdiomsClick", "CategoryActivity:i");
        expected.put("onPrepositionClick", "CategoryActivity:p");
        expected.put("onSetLWPClick", "android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        expected.put("onSettingClick", "ActivitySettings:0");
        expected.put("onTroubleShootClick", "TroubleShootActivity");
        expected.put("onFaqClick", "WhatsNewActivity:0");
        expected.put("onWhatsNewClick", "WhatsNewActivity:2");
        expected.put("onFullVersionClick", "market://details?id=com.mobtop.android.bosnian");
        expected.put("onHelpAndFeedBackClick", "ActivityHelpAndFeedBack");
        expected.put("onInfoClick", "ActivityAboutApp");

        // The history tab is chosen first, so the end of the test can see Search bring the pager
        // back to the home tab.
        main.pager.setCurrentItem(DictionaryActivity.TAB_HISTORY);
        ArrayList<?> rows = (ArrayList<?>) main.drawerAdapter.data;
        RecyclerView list = main.findViewById(R.id.all_item);
        List<String> handlers = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Only Entry items are rows with a handler tag; everything else is skipped.
            if (!(rows.get(i) instanceof Entry)) continue;
            // Each row is created and bound through the drawer adapter itself, so its tag and
            // click listener are the ones the drawer sets.
            RecyclerView.ViewHolder row = main.drawerAdapter.createViewHolder(list, main.drawerAdapter.getItemViewType(i));
            main.drawerAdapter.bindViewHolder(row, i);
            String handler = (String) row.itemView.getTag();
            handlers.add(handler);
            row.itemView.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            String want = expected.get(handler);
            // MODULE rows expect the prompt and then a failure toast; every other row compares the
            // next started intent, shortened by opened, with the expected value.
            if (MODULE.equals(want)) {
                // an optional module: not installed here, so it asks first; Continue asks Play feature delivery, which fails
                AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(handler, ask.isShowing());
                List<String> words = new ArrayList<>();
                texts(ask.getWindow().getDecorView(), words);
                assertTrue(handler + words, words.contains("This is optional feature"));
                // Toasts are reset so the toast waited for is the one this click produces.
                ShadowToast.reset();
                ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitFor(() -> ShadowToast.getLatestToast() != null);
                assertTrue(handler, ShadowToast.getTextOfLatestToast().startsWith("Failed to install. Please check network connection"));
                assertEquals(handler, null, shadowOf(main).getNextStartedActivity());
            } else {
                assertEquals(handler, want, opened(shadowOf(main).getNextStartedActivity()));
            }
        }
        // Every expected handler must appear, in exactly this order, with none extra.
        assertEquals(new ArrayList<>(expected.keySet()), handlers);
        // Search takes the main screen back to its home tab, Modify Word opens the add/update sheet,
        // Troubleshoot leaves the main screen
        assertEquals(DictionaryActivity.TAB_HOME, main.pager.getCurrentItem());
        assertNotNull(main.dialogViewReminder.findViewById(R.id.et_word));
        assertTrue(main.isFinishing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes the pattern file for real
    public void aSecondStartAfterThePatternFileWasWrittenCountsAndBuildsItsDrawer() throws Exception {
        DictionaryActivity first = start();
        // The first start must have written the pattern file before the second start, so the
        // second one takes the read path.
        waitFor(() -> first.drawerAdapter != null && PrefUtils.getPatternFile(app).exists());
        DictionaryActivity second = start(); // this start reads the pattern file back
        waitFor(() -> second.drawerAdapter != null);
        // k106 counts starts, so two starts leave 2.
        assertEquals(2, PrefUtils.getInt(app, 0, "k106"));
    }

    @Test
    public void theMoreAndOptionsMenusOpenTheirScreensAndFitTheTab() throws Exception {
        DictionaryActivity main = start();
        // "More" (all_settings): each item opens its screen; the optional modules ask to be installed first
        View more = main.findViewById(R.id.all_settings);
        // Each pair is a menu title and its expected target; the array order must also match the
        // menu's order, which is checked against shown.
        String[][] items = {{"Settings", "ActivitySettings:0"}, {"Display Settings", "ActivitySettings:1"}, {"Themes", "ActivitySettings:5"},
                {"Wallpaper Settings", "ActivitySettings:3"}, {"Word Category", "WordBookActivity"}, {"Quiz", "QuizActivity"},
                {"Sessions", "SessionActivity"}, {"Grammar", MODULE}, {"Advance Grammar", MODULE}, {"MCQ", "MCQActivity"},
                {"Flash Card", "FlashCardActivity"}, {"Word Finder", "ActivityWordMatching"}, {"Quotes", "QuotesActivity"},
                {"Backup & Restore", MODULE}};
        List<String> shown = new ArrayList<>();
        for (String[] item : items) {
            // The popup is reopened for every item, and its titles are kept from the first opening
            // only.
            ListView list = popup(more);
            if (shown.isEmpty()) shown = titles(list);
            pick(list, item[0]);
            if (MODULE.equals(item[1])) {
                Dialog ask = ShadowDialog.getLatestDialog();
                assertTrue(item[0], ask.isShowing());
                List<String> words = new ArrayList<>();
                texts(ask.getWindow().getDecorView(), words);
                assertTrue(item[0], words.contains("This is optional feature"));
                // The prompt is dismissed, not confirmed, so no install is attempted here.
                ask.dismiss();
                assertEquals(item[0], null, shadowOf(main).getNextStartedActivity());
            } else {
                assertEquals(item[0], item[1], opened(shadowOf(main).getNextStartedActivity()));
            }
        }
        List<String> all = new ArrayList<>();
        for (String[] item : items) all.add(item[0]);
        assertEquals(all, shown);

        // "Options" (vertical bar): its items follow the tab
        View options = withText(main.getWindow().getDecorView(), "Options");
        assertEquals(java.util.Arrays.asList("Settings", "Display Settings", "Themes", "Wallpaper Settings", "Backup & Restore"), titles(popup(options)));
        main.pager.setCurrentItem(DictionaryActivity.TAB_FAVORITES);
        // currentAdapter can be null right after a tab switch, and the menu is built per tab, so
        // the test waits before opening it.
        waitFor(() -> main.currentAdapter() != null);
        assertEquals(java.util.Arrays.asList("Edit Mode", "Share Words", "Remove All From Favorites", "Backup & Restore"), titles(popup(options)));
        main.pager.setCurrentItem(DictionaryActivity.TAB_HISTORY);
        waitFor(() -> main.currentAdapter() != null);
        ListView history = popup(options);
        assertEquals(java.util.Arrays.asList("Edit Mode", "Share Words", "Add All To Favorites", "Remove All From Favorites",
                "Clear All History", "Backup & Restore"), titles(history));
        pick(history, "Edit Mode");
        assertTrue(main.currentAdapter().editMode);
        // In edit mode the first item reads Exit Edit Mode instead.
        assertEquals("Exit Edit Mode", titles(popup(options)).get(0));
        pick(popup(options), "Clear All History");
        List<String> words = new ArrayList<>();
        texts(shownDialog(main).getWindow().getDecorView(), words);
        assertTrue(words.toString(), words.contains("Do you really want to clear all history?"));
        // The confirmation is dismissed, so no history is cleared.
        shownDialog(main).dismiss();
        main.pager.setCurrentItem(DictionaryActivity.TAB_LOG);
        waitFor(() -> main.currentAdapter() != null);
        assertTrue(titles(popup(options)).contains("Clear All Log View"));
        main.pager.setCurrentItem(DictionaryActivity.TAB_SCANNER);
        waitFor(() -> main.currentAdapter() != null);
        List<String> scan = titles(popup(options));
        assertTrue(scan.toString(), scan.contains("Scan Copied Text") && scan.contains("Clear All Words"));
    }

    @Test
    public void backOnTheHomeTabAsksBeforeExitingWhileA11IsOn() throws Exception {
        PrefUtils.putBoolean(app, "a11", true);
        DictionaryActivity main = start();
        main.pager.setCurrentItem(DictionaryActivity.TAB_HISTORY);
        main.onBackPressed(); // another tab: back goes home first
        assertEquals(DictionaryActivity.TAB_HOME, main.pager.getCurrentItem());
        // Leaving another tab only goes home and shows no dialog.
        assertEquals(null, shownDialog(main));

        main.onBackPressed();
        Dialog ask = shownDialog(main);
        List<String> words = new ArrayList<>();
        texts(ask.getWindow().getDecorView(), words);
        assertTrue(words.toString(), words.contains("DO YOU REALLY WANT TO EXIT " + main.getString(R.string.app_name) + "?"));
        ask.findViewById(com.rey.material.app.Dialog.ACTION_NEGATIVE).performClick(); // CANCEL: stays, keeps asking
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // CANCEL leaves a11 on, so the next back asks again.
        assertTrue(PrefUtils.getBoolean(app, "a11", false));

        main.onBackPressed();
        Dialog again = shownDialog(main);
        ListView box = findList(again.getWindow().getDecorView());
        // The dialog's list fills after it shows, so the test waits until its single checkbox row
        // exists.
        waitFor(() -> box.getChildCount() == 1);
        box.getChildAt(0).performClick(); // "Don't show this dialog again"
        again.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick(); // EXIT
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Checking the box before EXIT switches a11 off.
        assertFalse(PrefUtils.getBoolean(app, "a11", true));

        // a11 off: back on the home tab leaves at once
        DictionaryActivity next = start();
        next.onBackPressed();
        assertEquals(null, shownDialog(next));
        assertTrue(next.isFinishing());
    }
}
