/*
 * Exercises the pronunciation test and the reading assistant in Robolectric, and holds the static
 * helpers that other tests in the package reuse. startMain launches the main screen from the
 * package's launch intent after setting pref k76. openFromMain runs an action on that screen and
 * builds whichever activity the action started, from the captured intent. waitFor polls a
 * condition while draining the main looper. Speech is played through Robolectric's
 * ShadowSpeechRecognizer: the tests fire ready, results and error callbacks, then read score,
 * combo, lives and view visibility. Prefs a24 and a26 are written before a screen opens, because
 * the screen reads them for its word source and word count.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Pronunciation test and reading assistant: the speech screens opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class LearnSpeechTest {
    private final Application app = RuntimeEnvironment.getApplication();


    /**
     * Polls up to 200 times, idling the main looper and sleeping 20 ms between tries, which gives
     * background work about four seconds. A final idle and assertion follow, so a condition that
     * never holds fails the test instead of returning quietly.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    /** The main screen as the launcher starts it (terms accepted, k76), once its database and tabs are there. */
    static DictionaryActivity startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so the start already sees it.
        PrefUtils.putBoolean(app, "k76", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start and resume; windowFocusChanged(true) then delivers window
        // focus, which setup alone does not.
        DictionaryActivity main = Robolectric.buildActivity(DictionaryActivity.class, launch).setup().windowFocusChanged(true).get();
        // database and pager may still be null right after setup, so the helper returns only once
        // both are set.
        waitFor(() -> main.database != null && main.pager != null);
        return main;
    }

    /**
     * Taps a drawer row of the main screen: the row view as the drawer adapter makes it (layout
     * drawer_item, tag = the handler's name, onClick onDrawerItemClick).
     */
    static java.util.function.Consumer<DictionaryActivity> row(String handler) {
        return main -> {
            View row = main.getLayoutInflater().inflate(R.layout.drawer_item, null);
            row.setTag(handler);
            row.performClick();
        };
    }

    /** The screen the main screen starts on the given action (a drawer row, a menu item, a button), started from its intent. */
    static <T extends android.app.Activity> T openFromMain(Class<T> screen, java.util.function.Consumer<DictionaryActivity> action) throws Exception {
        DictionaryActivity main = startMain();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        action.accept(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails when the action started a different screen than the caller asked for.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
        // A DBhandlerActivity may not have its database right after setup, so callers get the
        // screen only once they can query it.
        if (activity instanceof DBhandlerActivity) waitFor(() -> ((DBhandlerActivity) activity).database != null);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Packs the words, in order, as the recognizer's candidate list; earlier words are the earlier
     * candidates.
     */
    private static Bundle heard(String... words) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return results;
    }

    /**
     * Plays one recognition round on the most recently created recognizer: ready for speech, then
     * the results, then an idle so the screen's handling runs before the assertions.
     */
    private static void answer(ActivityProntest test, Bundle results) {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        shadowOf(recognizer).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pronunciationTestSpeaksTheWordAndScoresWhatIsHeard() throws Exception {
        // Word source 0; the assertions below show the word then comes from the words table with
        // speciality '1'.
        PrefUtils.putInt(app, 0, "a24");
        ActivityProntest test = openFromMain(ActivityProntest.class, row("onGameProntestClick"));
        waitFor(() -> !text(test, R.id.word).isEmpty());
        String word = text(test, R.id.word);
        // The shown word must be exactly one such row, and the meaning view must equal the
        // exact-meaning lookup for that word.
        assertEquals(1, AppUtils.countRows(test.database, "words", " where speciality='1' and word='" + word + "'"));
        assertEquals(AppUtils.findExactMeaning(test.database, word), text(test, R.id.meaning));

        // hearing the word costs 20 points
        test.findViewById(R.id.word).performClick();
        assertEquals(word, shadowOf(test.tts1).getLastSpokenText());
        assertEquals("-20", text(test, R.id.total));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        test.findViewById(R.id.tap).performClick();
        Intent listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        // Listening is requested in English.
        assertEquals("en", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // the second candidate is right: bonus 2000 for session type 1, malus 5 for the first one
        answer(test, heard("wrong", word.toLowerCase()));
        // Trace: -20 for hearing the word, +2000 bonus, -5 for the one wrong candidate in front of
        // the right one, giving 1975. The combo reads 0 and the screen moves on to word index 1.
        assertEquals("1975", text(test, R.id.total));
        assertEquals("1975 = -20 + 2000 - 5", text(test, R.id.point_preview));
        assertEquals("0", text(test, R.id.combo));
        assertEquals(View.VISIBLE, test.findViewById(R.id.preview).getVisibility());
        assertEquals(1, test.currentWordIndex);
        assertEquals(test.wordList.get(1).english, text(test, R.id.word));
    }

    @Test
    public void livesGoPerFiftyMalusAndComeBackAfterThreeRightInARow() throws Exception {
        // word source 1: the search history (at most a26 words)
        database.DatabaseHelper db = AppUtils.openDatabase(app);
        // Two history rows are written through a database opened here, before the screen starts
        // and loads its words.
        AppUtils.saveToSearchHistory("Water", "voda", db, app);
        AppUtils.saveToSearchHistory("Bread", "hljeb, kruh", db, app);
        PrefUtils.putInt(app, 1, "a24");
        // a26 is 10, above the two history rows, so both words load.
        PrefUtils.putInt(app, 10, "a26");
        ActivityProntest test = openFromMain(ActivityProntest.class, row("onGameProntestClick"));
        waitFor(() -> !text(test, R.id.word).isEmpty());
        assertEquals(2, test.wordList.size());
        assertTrue(text(test, R.id.word).equals("Water") || text(test, R.id.word).equals("Bread"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        test.findViewById(R.id.tap).performClick();

        // five wrong candidates: malus 5+10+15+20+25 = 75 costs one life, and no bonus
        answer(test, heard("a", "b", "c", "d", "e"));
        // Lives drop from 10 to 9: the 75 points of malus hold one full 50.
        assertEquals(9, test.lives);
        assertEquals("-75", text(test, R.id.total));
        // The life row is redrawn later, so its child count is polled rather than checked at once.
        waitFor(() -> ((android.view.ViewGroup) test.findViewById(R.id.life)).getChildCount() == 9);

        // Each round answers with the current word alone, so it is right on the first candidate
        // with no malus. The combo reads 1 and 2, then 0 on the third round, when a life comes
        // back.
        for (int i = 1; i <= 3; i++) {
            answer(test, heard(test.wordList.get(test.currentWordIndex).english));
            assertEquals(i == 3 ? "0" : "" + i, text(test, R.id.combo));
        }
        assertEquals(10, test.lives);
        // -75 plus three bonuses of 2000 gives 5925.
        assertEquals(-75 + 3 * 2000, test.score);

        // nothing heard within the ten seconds costs 10 points
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnReadyForSpeech(new Bundle());
        // invokeFinish runs the timer's finish step at once instead of waiting out the ten
        // seconds: 5925 - 10 = 5915.
        shadowOf(test.listenTimer).invokeFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-75 + 3 * 2000 - 10, test.score);
    }

    @Test
    public void readingAssistantAsksForTheMicrophoneThenKeepsListening() throws Exception {
        ActivityReadingAssistant assistant = openFromMain(ActivityReadingAssistant.class, row("onReadingAssistantClick"));
        waitFor(() -> assistant.recognitionView != null);

        // RECORD_AUDIO is not granted yet, so the tap only asks for it and starts no listening,
        // which leaves the recognizer without an intent.
        assistant.findViewById(R.id.tap).performClick();
        assertTrue(Arrays.asList(shadowOf(assistant).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNull(shadowOf(recognizer).getLastRecognizerIntent());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, the same tap now starts listening.
        assistant.findViewById(R.id.tap).performClick();
        assertNotNull(shadowOf(recognizer).getLastRecognizerIntent());
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        assertEquals(View.VISIBLE, assistant.findViewById(R.id.recognition_view).getVisibility());
        // a result or a no-match starts the next round of listening
        shadowOf(recognizer).triggerOnResults(heard("some", "words"));
        assertEquals(View.GONE, assistant.findViewById(R.id.recognition_view).getVisibility());
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(View.GONE, assistant.findViewById(R.id.recognition_view).getVisibility());

        // the settings sheets: word source and number of words
        assertTrue(assistant.onMenuItemClick(new RoboMenuItem(R.id.question_source)));
        assertTrue(((CompoundButton) assistant.bottomSheetView.findViewById(R.id.cb_option1)).isChecked());
        findTagged(assistant.bottomSheetView, "3").performClick();
        // The option tagged 3 stores 2 in a24 and moves the check to option 3.
        assertEquals(2, PrefUtils.getInt(app, 0, "a24"));
        assertTrue(((CompoundButton) assistant.bottomSheetView.findViewById(R.id.cb_option3)).isChecked());

        assertTrue(assistant.onMenuItemClick(new RoboMenuItem(R.id.number_of_question)));
        assertTrue(((CompoundButton) assistant.bottomSheetView.findViewById(R.id.cb_option3)).isChecked());
        findTagged(assistant.bottomSheetView, "6").performClick();
        // The option tagged 6 on the word-count sheet stores 50 in a26.
        assertEquals(50, PrefUtils.getInt(app, 20, "a26"));
    }

    /**
     * Fails with the tag as the message when no view carries it, instead of a NullPointerException
     * later on.
     */
    private static View findTagged(View root, String tag) {
        View view = root.findViewWithTag(tag);
        assertNotNull(tag, view);
        return view;
    }
}
