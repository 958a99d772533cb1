/*
 * Starts the main dictionary activity under Robolectric, most often from the launcher intent, and
 * checks its tabs, look-ups, lists, sheets and speech against the views, the preferences and the
 * database. The start helper sets "k76" so the terms gate is skipped, builds the activity and
 * polls until the pager, the home fragment, its result adapter and the database are set. waitFor
 * advances the main looper while real time passes, because look-ups and page loads finish on other
 * threads and post back to it. submit types into the search field and fires the keyboard search
 * action, and the effects are read back through AppUtils.countRows and the adapters. texts
 * collects the strings the laid-out views actually draw.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.BaseWordAdapter;
import app.ui2.SearchState;

import com.solrivo.android.main.utility.AppUtils;

import floatmenu.AppSettings;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The main screen (DictionaryActivity) started as the launcher starts it, with its look-up jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class MainScreenTest {
    /**
     * The Robolectric application, used as the context for preferences and the package manager in
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    /**
     * Each of up to 250 rounds advances the looper clock 20 ms and sleeps 20 ms of real time so
     * background threads can progress, so the wait gives up after about 250 × 20 ms = 5 s of each.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // the main looper's clock moves with the wait, so delayed posts (the drawer, 250 ms) run
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Runs whatever is due now and checks once more, so a condition that never held fails here
        // with an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    private Intent launcher() {
        // The package's launch intent, the same one the home screen sends.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The launcher intent after the terms gate was accepted (k76, as DemoActivity sets it). */
    static DictionaryActivity start(Intent intent) throws Exception {
        // Without this flag the activity finishes at once and starts DemoActivity, as the first
        // test shows.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "k76", true);
        // setup() drives create, start, resume and visible; the window focus change is then
        // delivered as well.
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().windowFocusChanged(true).get();
        // These fields may be filled only after setup returns, so they are polled before any test
        // uses them.
        waitFor(() -> activity.pager != null && activity.homeFragment != null && activity.homeFragment.resultAdapter != null
                && activity.homeFragment.database != null);
        return activity;
    }

    private DictionaryActivity start() throws Exception {
        return start(launcher());
    }

    /** The newest word of the back/forward navigator: a shown word joins it when its card is bound. */
    private static Object navigatorWord() {
        // Element 0 of the list held in field d of the object b() returns, or null when that list
        // is empty.
        java.util.List<?> words = (java.util.List<?>) com.android.billingclient.api.WordHistory.b().d;
        return words.isEmpty() ? null : words.get(0);
    }

    private static void submit(DictionaryActivity activity, String text) {
        activity.searchInput.setText(text);
        // The same editor action the keyboard's search key sends, so the screen's own search path
        // runs.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void firstStartShowsTheTermsGateAndAcceptingOpensTheSevenTabs() throws Exception {
        // Built without "k76", the activity closes right away and its next started activity is the
        // terms screen.
        DictionaryActivity gated = Robolectric.buildActivity(DictionaryActivity.class, launcher()).setup().get();
        assertTrue(gated.isFinishing());
        Intent next = shadowOf(gated).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), next.getComponent().getClassName());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        CompoundButton box = demo.findViewById(R.id.cb_agree_terms_cond);
        // onCheckClick is called only when the box is unchecked, so agree_id is clicked with the
        // box ticked whatever its start state.
        if (!box.isChecked()) demo.onCheckClick(box);
        demo.findViewById(R.id.agree_id).performClick();
        // Agreeing stores "k76" and starts DictionaryActivity; that intent is reused below for the
        // real start.
        assertTrue(PrefUtils.getBoolean(app, "k76", false));
        Intent relaunch = shadowOf(demo).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), relaunch.getComponent().getClassName());

        DictionaryActivity main = start(relaunch);
        assertFalse(main.isFinishing());
        String[] titles = {"Home", "Dictionary", "Thesaurus", "History", "Favourites", "Log", "Scan"};
        // Seven pages, their titles checked in order, and one tab strip child per page.
        assertEquals(7, main.pager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(titles[i], main.pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(7, main.tabStripLayout.getChildCount());
        // the home cards
        waitFor(() -> main.homeFragment.resultAdapter.getItemCount() > 0);
    }

    @Test
    public void typingSuggestsSubmittingShowsTheMeaningAndBackForwardStep() throws Exception {
        DictionaryActivity main = start();
        // the back/forward navigator is loaded from the history on the home screen's own thread at start
        Thread.sleep(300);
        // An empty synchronized block returns only once no other thread holds that object's
        // monitor, so a load still holding it finishes before typing starts.
        synchronized (com.android.billingclient.api.WordHistory.b()) { }
        main.searchInput.setText("Boo");
        // Typing alone, without submitting, fills the suggestion list.
        waitFor(() -> main.suggestionAdapter.items.contains("Book"));

        submit(main, "book");
        // Both the card and the navigator have to reach Book before the next look-up.
        waitFor(() -> "Book".equals(main.homeFragment.resultAdapter.getWordText()) && "Book".equals(navigatorWord()));
        assertEquals("knjiga", main.homeFragment.resultAdapter.currentWord.top);
        Thread.sleep(1100); // the submit ignores a second one within a second
        submit(main, "water");
        waitFor(() -> "Water".equals(main.homeFragment.resultAdapter.getWordText()) && "Water".equals(navigatorWord()));
        assertEquals("voda", main.homeFragment.resultAdapter.currentWord.top);

        // Back from Water returns the card to Book, and Forward brings Water back.
        main.onBackwardClick(null);
        waitFor(() -> "Book".equals(main.homeFragment.resultAdapter.getWordText()));
        main.onForwardClick(null);
        waitFor(() -> "Water".equals(main.homeFragment.resultAdapter.getWordText()));
    }

    @Test
    public void dictionaryTabBrowsesTogglesTheDirectionAndCountsACustomSearch() throws Exception {
        DictionaryActivity main = start();
        // the Dictionary page, next to Home, loads its letters at start; opening its tab makes the Thesaurus page
        waitFor(() -> main.dictionaryFragment != null && main.dictionaryFragment.searchState != null
                && main.dictionaryFragment.searchState.ready && main.dictionaryFragment.searchState.totalCount > 0);
        main.pager.setCurrentItem(DictionaryActivity.TAB_DICTIONARY);
        SearchState words = main.dictionaryFragment.searchState;
        // With no filter, the browse count equals every row of the words table.
        assertEquals(AppUtils.countRows(main.database, "words", ""), words.totalCount);
        assertEquals("Abject", words.getItemAt(1).english);

        // the direction toggle (k88) browses by the Bosnian meanings, toggled while the Thesaurus page still loads its letters
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one looper task at a time, sleeping 5 ms when nothing is scheduled, for at most 10
        // s of real time; stepping one task at a time stops as soon as the Thesaurus page's
        // searchState exists, before its load is done, so the toggle below reaches it while ready
        // is still false.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (main.thesaurusFragment == null || main.thesaurusFragment.searchState == null); ) {
            if (looper.getNextScheduledTaskTime().isZero()) Thread.sleep(5);
            else looper.runOneTask();
        }
        assertNotNull(main.thesaurusFragment.searchState);
        assertFalse(main.thesaurusFragment.searchState.ready);
        main.findViewById(R.id.switch_layout).performClick();
        // The toggle stores "k88" as false, turns preferWord off on the Dictionary page and shows
        // language_two.
        waitFor(() -> main.thesaurusFragment.searchState.ready);
        assertFalse(PrefUtils.getBoolean(app, "k88", true));
        assertFalse(words.preferWord);
        assertEquals(View.VISIBLE, main.findViewById(R.id.language_two).getVisibility());
        // on the Bosnian side a typed prefix and a tapped letter scroll to their words
        main.searchInput.setText("ri");
        // With preferWord off, shows places the row by the meaning column.
        waitFor(() -> shows(main.dictionaryFragment, "riba"));
        RecyclerView letters = main.dictionaryFragment.rootView.findViewById(R.id.bangla_char_layout);
        // The letter strip is measured and laid out tall (64 × 3000) so its letters exist as child
        // views to click; every child whose text is "p" is clicked.
        letters.measure(0, 0);
        letters.layout(0, 0, 64, 3000);
        for (int i = 0; i < letters.getChildCount(); i++) if ("p".equals(((TextView) letters.getChildAt(i)).getText().toString())) letters.getChildAt(i).performClick();
        waitFor(() -> shows(main.dictionaryFragment, "pas"));
        // b and g too: no meaning starts with a capital, so each letter has one group
        main.searchInput.setText("gr");
        waitFor(() -> shows(main.dictionaryFragment, "grad"));
        main.searchInput.setText("bra");
        // A prefix that is not a whole meaning still works: shows places it at one past the count
        // of meanings sorting before "bra", the first row at or after that text.
        waitFor(() -> shows(main.dictionaryFragment, "bra"));
        letters.measure(0, 0);
        letters.layout(0, 0, 64, 3000);
        for (int i = 0; i < letters.getChildCount(); i++) if ("g".equals(((TextView) letters.getChildAt(i)).getText().toString())) letters.getChildAt(i).performClick();
        // Likewise "g" stands for the first meaning at or after "g".
        waitFor(() -> shows(main.dictionaryFragment, "g"));

        // toggled back, typing scrolls the A to Z list to the English word
        main.findViewById(R.id.switch_layout).performClick();
        // Toggling back turns preferWord on again, so the list and shows use the English word
        // column.
        assertTrue(words.preferWord);
        main.searchInput.setText("Mou");
        waitFor(() -> shows(main.dictionaryFragment, "Mountain"));

        // custom search: Contains ticked, the count follows the typing
        main.onBottomThirdClick(null);
        // onBottomThirdClick fills dialogViewReminder with the custom search sheet, and
        // cb_contains ticks Contains.
        View sheet = main.dialogViewReminder;
        sheet.findViewById(R.id.cb_contains).performClick();
        for (String typed : new String[] {"e", "ea"}) {
            ((TextView) sheet.findViewById(R.id.et_word)).setText(typed);
            // The expected count comes from a LIKE '%typed%' query, so if, say, 40 words contain
            // "ea", the sheet must read "40 Search Result".
            int contains = AppUtils.countRows(main.database, "words", " where word like '%" + typed + "%'");
            waitFor(() -> (contains + " Search Result").equals(((TextView) sheet.findViewById(R.id.tv_search)).getText().toString()));
            assertEquals("All word contain " + typed, ((TextView) sheet.findViewById(R.id.tv_description)).getText().toString());
        }
    }

    /** Whether the A to Z list lays out the row of this word (of this meaning on the Bosnian side): its place is among the rows. */
    private static boolean shows(app.dictionary.ui.SearchFragment list, String word) {
        // Measuring and laying out at an exact 480 × 800 makes the layout manager's first and last
        // visible positions match the current scroll.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 800);
        String column = list.searchState.preferWord ? "word" : "meaning";
        // One past the number of rows with a non-empty meaning whose chosen column sorts before
        // word in SQLite string order; for example, 12 such rows give place 13.
        int place = 1 + AppUtils.countRows(list.searchState.database, "words", " where meaning!='' and " + column + " < '" + word + "'");
        // True only when that place lies within the visible range, both ends included.
        return list.layoutManager.findFirstVisibleItemPosition() <= place && place <= list.layoutManager.findLastVisibleItemPosition();
    }

    @Test
    public void thesaurusTabListsTheSpecialWords() throws Exception {
        DictionaryActivity main = start();
        main.pager.setCurrentItem(DictionaryActivity.TAB_THESAURUS);
        waitFor(() -> main.thesaurusFragment != null && main.thesaurusFragment.searchState != null
                && main.thesaurusFragment.searchState.ready && main.thesaurusFragment.searchState.totalCount > 0);
        // The Thesaurus page counts only the rows whose speciality is '1'.
        assertEquals(AppUtils.countRows(main.database, "words", " where speciality='1'"), main.thesaurusFragment.searchState.totalCount);
        assertEquals("Bad", main.thesaurusFragment.searchState.getItemAt(1).english);
    }

    @Test
    public void historyAndFavouritesKeepTheSearchedWordsAndTheLogShowsTheWordOfTheDay() throws Exception {
        DictionaryActivity main = start();
        submit(main, "book");
        // One submit saves exactly one history row for the capitalised word.
        waitFor(() -> AppUtils.countRows(main.database, "wn_history_new", " where word='Book'") == 1);

        main.pager.setCurrentItem(DictionaryActivity.TAB_HISTORY);
        waitFor(() -> main.historyFragment != null && main.historyFragment.adapter != null && main.historyFragment.adapter.getWordCount() == 1);
        BaseWordAdapter history = main.historyFragment.adapter;
        assertEquals("Book", history.getItem(1).english);

        // the row's popup: add to favourites
        main.selectedItem = 1;
        assertTrue(main.onMenuItemClick(new RoboMenuItem(R.id.add_favorites)));
        // Adding to favourites writes one wn_lwp_new row for the word.
        waitFor(() -> AppUtils.countRows(main.database, "wn_lwp_new", " where word='Book'") == 1);
        main.pager.setCurrentItem(DictionaryActivity.TAB_FAVORITES);
        waitFor(() -> main.favoritesFragment != null && main.favoritesFragment.adapter != null && main.favoritesFragment.adapter.getWordCount() == 1);

        // remove all favourites, then add all of the history again
        main.onMenuItemClick(new RoboMenuItem(R.id.del_all_favorites));
        waitFor(() -> AppUtils.countRows(main.database, "wn_lwp_new", "") == 0);
        main.pager.setCurrentItem(DictionaryActivity.TAB_HISTORY);
        main.onMenuItemClick(new RoboMenuItem(R.id.add_all_favorites));
        waitFor(() -> AppUtils.countRows(main.database, "wn_lwp_new", " where word='Book'") == 1);

        // edit mode, then delete the row
        main.onMenuItemClick(new RoboMenuItem(R.id.enable_edit_mode));
        assertTrue(history.editMode);
        main.selectedItem = 1;
        main.onMenuItemClick(new RoboMenuItem(R.id.del_history));
        waitFor(() -> AppUtils.countRows(main.database, "wn_history_new", "") == 0 && history.getWordCount() == 0);

        // log: the start picked a word of the day; a new one lands in wn_word_of_day and in the log tab
        waitFor(() -> PrefUtils.getString(app, "k44", null) != null && AppUtils.countRows(main.database, "wn_word_of_day", "") > 0);
        // The count before the click, so the click's single new row can be checked.
        int logged = AppUtils.countRows(main.database, "wn_word_of_day", "");
        PrefUtils.putInt(app, 3, "b36"); // from the GRE list: the word's Bosnian meaning
        // A new word of the day adds one log row; "k44" then holds a word found exactly once in
        // words, and "k45" holds its meaning as AppUtils.getMeaning reads it.
        main.onNewWordOfDayClick(null);
        waitFor(() -> AppUtils.countRows(main.database, "wn_word_of_day", "") == logged + 1);
        String word = PrefUtils.getString(app, "k44", null);
        assertEquals(1, AppUtils.countRows(main.database, "words", " where word='" + word + "'"));
        assertEquals(AppUtils.getMeaning(main.database, word), PrefUtils.getString(app, "k45", null));
        main.pager.setCurrentItem(DictionaryActivity.TAB_LOG);
        waitFor(() -> main.logFragment != null && main.logFragment.adapter != null && main.logFragment.adapter.getWordCount() == logged + 1);
        List<String> log = new ArrayList<>();
        // Items 1 to logged + 1 are gathered so a failed check prints the whole log.
        for (int i = 1; i <= logged + 1; i++) log.add(main.logFragment.adapter.getItem(i).english);
        assertTrue(log.toString(), log.contains(word));
    }

    private static void texts(View view, List<String> out) {
        // Depth first, a parent's text before its children's; a TextView is not a ViewGroup, so
        // the loop ends at once for it.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void sharedTextIsSplitIntoWordsOnTheScanTab() throws Exception {
        // An ACTION_SEND of plain text aimed at DictionaryActivity by class name, the way a share
        // from another app arrives.
        Intent send = new Intent(Intent.ACTION_SEND).setClassName(app, DictionaryActivity.class.getName())
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "The big house by the river");
        DictionaryActivity main = start(send);
        waitFor(() -> main.scannerFragment != null && main.scannerFragment.adapter != null && main.scannerFragment.adapter.getWordCount() > 0);
        // The shared text opens the Scan tab, and its words show capitalised: "big" as "Big".
        assertEquals(DictionaryActivity.TAB_SCANNER, main.pager.getCurrentItem());
        List<String> shown = new ArrayList<>();
        // Texts are gathered again on each round, since rows are drawn only once the list lays
        // them out.
        waitFor(() -> { shown.clear(); texts(main.scannerFragment.recyclerView, shown); return shown.contains("House"); });
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Big", "House", "River")));
        // the tab's "Scan Copied Text": the list, laid out by the window, draws a row for each word found
        AppUtils.copyToClipboard(main, "Yellow fish swim under the cold sea");
        // The copied sentence is scanned from the clipboard into the same list.
        main.onCopyScannerClick(null);
        waitFor(() -> { shown.clear(); texts(main.scannerFragment.recyclerView, shown); return shown.contains("Cold"); });
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Yellow", "Fish", "Under", "Cold")));
    }

    @Test
    public void theHistoryTabOpenedAfterFourLookUpsListsEachOnce() throws Exception {
        DictionaryActivity main = start();
        List<String> words = Arrays.asList("Book", "Water", "House", "Milk");
        for (String word : words) {
            submit(main, word.toLowerCase());
            // the last time the tab opens while the look-up is saved: its first page load and the save's reload both run
            if (word.equals("Milk")) main.pager.setCurrentItem(DictionaryActivity.TAB_HISTORY);
            // Each look-up must have saved its own history row before the next one.
            waitFor(() -> AppUtils.countRows(main.database, "wn_history_new", " where word='" + word + "'") == 1);
            Thread.sleep(1100); // the submit ignores a second one within a second
        }
        List<String> shown = new ArrayList<>();
        waitFor(() -> { shown.clear(); texts(main.historyFragment.recyclerView, shown); return shown.containsAll(words); });
        // Each of the four words is drawn exactly once, although the tab's first load and the
        // save's reload both run.
        for (String word : words) assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, word));
    }

    @Test
    public void speakSaysAWordThenItsMeaningAndReadsAListAloud() throws Exception {
        // "b4" is set before start, and the two speech engines and params are polled until they
        // exist.
        PrefUtils.putBoolean(app, "b4", true);
        DictionaryActivity main = start();
        waitFor(() -> main.tts1 != null && main.tts2 != null && main.params != null);
        View mic = new View(main);
        mic.setTag(new app.model.WordPair("Book", "knjiga"));
        // The mic view's tag carries the pair, and the English word is spoken on tts1.
        main.onMicClick(mic);
        assertEquals("Book", shadowOf(main.tts1).getLastSpokenText());
        // when the word is spoken, the meaning follows
        main.onCompletedUtterance("couple:knjiga");
        // Given that utterance id, tts2 speaks the meaning it names.
        assertEquals("knjiga", shadowOf(main.tts2).getLastSpokenText());

        submit(main, "house");
        waitFor(() -> AppUtils.countRows(main.database, "wn_history_new", "") == 1);
        main.pager.setCurrentItem(DictionaryActivity.TAB_HISTORY);
        waitFor(() -> main.historyFragment != null && main.historyFragment.adapter != null && main.historyFragment.adapter.getWordCount() == 1);
        // With one history row, the first click reads House aloud on tts1, and the second leaves
        // "Thank you for listening" as the last text spoken.
        main.findViewById(R.id.iv_speak).performClick();
        waitFor(() -> "House".equals(shadowOf(main.tts1).getLastSpokenText()));
        main.findViewById(R.id.iv_speak).performClick();
        assertEquals("Thank you for listening", shadowOf(main.tts1).getLastSpokenText());
    }

    @Test
    public void aLookUpShowsTheWordAndMeaningAfterDictionaryContentDropsParts() throws Exception {
        DictionaryActivity main = start();
        main.onDataResetClick(null);
        // The reset screen is started for a result, and its intent is reused to build it.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityDBType screen = Robolectric.buildActivity(ActivityDBType.class, started.intent).setup().get();
        // all but the meaning and the English meanings: columns mping, ucharon, antonym and tables samples, lexlinks, verb forms, derived words
        for (int i : new int[]{1, 2, 4, 5, 6, 7, 8}) screen.checkBoxes[i].performClick();
        screen.onSubmitClick(null);
        // The submit is done once checkbox 2 is no longer clickable.
        waitFor(() -> !screen.checkBoxes[2].isClickable());
        screen.onTopBackClick(null);
        // A cancelled result is handed back to the main screen, which then has to look words up
        // from the reduced content.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        submit(main, "love");
        waitFor(() -> "Love".equals(main.homeFragment.resultAdapter.getWordText()));
        // The top meaning and an English sense still come through after the drop.
        assertEquals("ljubav, voljeti", main.homeFragment.resultAdapter.currentWord.top);
        // and its details under it: the English senses
        waitFor(() -> String.valueOf(main.homeFragment.resultAdapter.allEntries).contains("bottom=a strong positive feeling of affection"));
        // the reloaded pager shows its pages again: the Home page, laid out by the window, draws the word
        assertTrue(main.homeFragment.rootView.isAttachedToWindow());
        List<String> shown = new ArrayList<>();
        waitFor(() -> { shown.clear(); texts(main.homeFragment.basicVerbList, shown); return shown.contains("Love"); });
    }

    @Test
    public void voiceSearchLooksUpTheRecognisedWord() throws Exception {
        DictionaryActivity main = start();
        main.findViewById(R.id.voice_input).performClick();
        // The mic asks for speech recognition with request code 100.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(100, asked.requestCode);
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("house")));
        // One recognised word is looked up at once.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        waitFor(() -> "House".equals(main.homeFragment.resultAdapter.getWordText()));
        assertEquals("kuća, dom", main.homeFragment.resultAdapter.currentWord.top);
    }

    @Test
    public void aWordIsCopiedSharedAndAddedToTheDictionary() throws Exception {
        DictionaryActivity main = start();
        TextView word = new TextView(main);
        word.setText("Book");
        main.showCopyShare(word);
        waitFor(() -> main.bottomSheelListAdapter != null && main.bottomSheelListAdapter.items.size() == 3);
        assertEquals("Book - knjiga", main.bottomSheelListAdapter.items.get(2));
        RecyclerView lines = main.mBottomSheetDialog.findViewById(R.id.rv);
        // The sheet's list is laid out at 480 × 800 until all three rows exist as children.
        waitFor(() -> { lines.measure(0, 0); lines.layout(0, 0, 480, 800); return lines.getChildCount() == 3; });
        ViewGroup both = (ViewGroup) lines.getChildAt(2);
        // In each row, child 2 is Copy and child 3 is Share.
        both.getChildAt(2).performClick(); // Copy
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Book - knjiga", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.showCopyShare(word);
        // A second showCopyShare may replace mBottomSheetDialog, so the dialog and its rows are
        // looked up again inside the poll.
        waitFor(() -> { if (main.mBottomSheetDialog == null) return false; RecyclerView rv = main.mBottomSheetDialog.findViewById(R.id.rv); rv.measure(0, 0); rv.layout(0, 0, 480, 800); return rv.getChildCount() == 3; });
        ViewGroup first = (ViewGroup) ((RecyclerView) main.mBottomSheetDialog.findViewById(R.id.rv)).getChildAt(0);
        first.getChildAt(3).performClick(); // Share
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts a chooser whose inner intent carries the line's text.
        assertEquals("Book", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // add a word through the add/update sheet
        main.onAddOrEditClick(null);
        View sheet = main.dialogViewReminder;
        ((TextView) sheet.findViewById(R.id.et_word)).setText("Lamp");
        ((TextView) sheet.findViewById(R.id.et_meaning)).setText("lampa");
        ((Spinner) sheet.findViewById(R.id.spinner)).setSelection(3); // the first category (Education)
        sheet.findViewById(R.id.tv_add).performClick();
        // Only a row with this word and meaning, add_update 1 and catgry 0 counts as the new
        // entry.
        waitFor(() -> AppUtils.countRows(main.database, "words", " where word='Lamp' and meaning='lampa' and add_update=1 and catgry=0") == 1);
    }

    @Test
    public void theTabOrderComesFromK97AndAShortOrderFallsBackToTheDefault() throws Exception {
        // A full order of all seven pages, with page 3 (History) first.
        PrefUtils.putString(app, "k97", "3:0:1:2:4:5:6");
        DictionaryActivity main = start();
        assertEquals("History", main.pager.getAdapter().getPageTitle(0).toString());
        // The TAB_ constants are static ints that start sets from the order: here History is page
        // 0 and Home page 1.
        assertEquals(1, DictionaryActivity.TAB_HOME);
        assertEquals(0, DictionaryActivity.TAB_HISTORY);
        assertEquals("Dictionary", ((TextView) main.findViewById(R.id.title)).getText().toString());

        // Only three entries: the default order is used and "k97" is removed.
        PrefUtils.putString(app, "k97", "2:0:1");
        DictionaryActivity again = start();
        assertEquals("Home", again.pager.getAdapter().getPageTitle(0).toString());
        assertEquals(0, DictionaryActivity.TAB_HOME);
        assertEquals(null, PrefUtils.getString(app, "k97", null));
    }

    @Test
    public void suggestionsFallBackToTheMeaningSideAndToTheNearestSpellings() throws Exception {
        DictionaryActivity main = start();
        // Bosnian input: no English word starts with it, the meanings do
        main.searchInput.setText("knj");
        // "knj" starts no English word, yet Book is suggested through its meaning "knjiga".
        waitFor(() -> main.suggestionAdapter.items.contains("Book"));
        // a typo: words of about its length, edit distance 1 first, 2 after, 3 left out
        main.searchInput.setText("Bok");
        // Traced distances from "Bok": Book 1 (one insertion), Bad and Big 2 (two substitutions),
        // Blue 3 (two substitutions and one insertion), so Book leads, Bad and Big follow, and
        // Blue is left out.
        waitFor(() -> main.suggestionAdapter.items.contains("Bad"));
        assertEquals("Book", main.suggestionAdapter.items.get(0));
        assertTrue(main.suggestionAdapter.items.toString(), main.suggestionAdapter.items.contains("Big"));
        assertFalse(main.suggestionAdapter.items.contains("Blue"));
    }

    @Test
    public void aWordWithoutMeaningIsNotAddedAndSeveralVoiceResultsAskWhichOne() throws Exception {
        DictionaryActivity main = start();
        main.onAddOrEditClick(null);
        View sheet = main.dialogViewReminder;
        ((TextView) sheet.findViewById(R.id.et_word)).setText("Lamp");
        sheet.findViewById(R.id.tv_add).performClick();
        // A word without a meaning is refused with a toast, and after 200 ms still no row exists.
        assertEquals("Please insert word and meaning correctly", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(0, AppUtils.countRows(main.database, "words", " where word='Lamp'"));

        // two results: nothing is looked up before one is picked; with a17 the first one is
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("house", "horse")));
        // onActivityResult is called directly with request code 100; after 300 ms and an idle
        // looper the card is still empty.
        main.onActivityResult(100, Activity.RESULT_OK, heard);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, main.homeFragment.resultAdapter.getWordText());
        PrefUtils.putBoolean(app, "a17", true);
        // With "a17" set, the same two results look up the first one, house.
        main.onActivityResult(100, Activity.RESULT_OK, heard);
        waitFor(() -> "House".equals(main.homeFragment.resultAdapter.getWordText()));
    }

    @Test
    public void theHomeButtonOpensTheRingMenuAndItsStripOpensItOnlyOnTheSwipeOfItsMode() throws Exception {
        DictionaryActivity main = start();
        // The home fragment's fab opens the ring menu, and a back key on its float window shuts
        // it.
        main.homeFragment.fab.performClick();
        assertTrue(AppSettings.showing);
        AppSettings.floatWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(AppSettings.showing);
        // the strip's mode 1 is a swipe right and up: left and up leaves the menu shut
        swipe(AppSettings.floatButton, -20, -20);
        assertFalse(AppSettings.showing);
        swipe(AppSettings.floatButton, 20, -20);
        assertTrue(AppSettings.showing);
    }

    private static void swipe(View view, float dx, float dy) {
        // A down at (100, 300) and a move offset by dx and dy 10 ms later; no ACTION_UP is sent,
        // and the callers read the menu state right after the move.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 300 + dy, 0));
    }
}
