/*
 * Drives the four games (the multiple-choice test, the level quiz, the spelling test and the
 * word-matching grid) and the high-score list under Robolectric, opening each from the drawer
 * handler that starts it and checking screens, preferences and database rows. The static helpers
 * at the top move the main looper, wait on conditions, tap list rows and letter tiles, drag across
 * grid cells, fling the result panel and search a generated grid for a word's path. Tests call
 * these helpers in the order a player would act. Preferences and the word database last for the
 * whole of one test, so several tests set preferences or insert score rows before they start the
 * screen that reads them.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.content.ContentValues;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.pm.ShortcutManager;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DetailList;
import app.model.Question;
import app.model.SelectableWord;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.CircleCountView;
import com.solrivo.android.main.view.pedrovgs.DraggableView;

import database.DatabaseHelper;
import grid.GridGenerator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The four games, each from its start, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Casts whatever view the id finds to TextView, so a missing id fails with a
     * NullPointerException and a view of another kind fails with a ClassCastException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the main looper run what is due now and what falls due within ms. */
    static void idle(long ms) {
        // The looper's clock moves forward by ms and every message due by then runs, so delayed
        // posts such as timers and animations fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (work of other threads posts to it). */
    static void waitFor(BooleanSupplier condition) {
        // The loop runs at most 200 rounds of 50 ms looper time and 20 ms real sleep, about 10 s
        // simulated and 4 s real; the real sleep gives background threads time to finish and post
        // their results to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // If the condition never held, this assertion fails the test instead of letting it go on
        // with unready state.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The drawer row's handler (DBhandlerActivity.onXClick), run on a DBhandlerActivity screen; the
     * activity it starts.
     */
    static Intent drawerRow(String handler) throws Exception {
        // ActivitySpellingTest serves only as a DBhandlerActivity that is fully set up (created,
        // started, resumed), so a drawer handler can run on it as it would on any screen that has
        // the drawer.
        ActivitySpellingTest host = Robolectric.buildActivity(ActivitySpellingTest.class).setup().get();
        // getMethod finds only a public handler taking a View; a null view is passed, so the
        // handler must not read its argument, and a failure inside it arrives wrapped in
        // InvocationTargetException.
        DBhandlerActivity.class.getMethod(handler, View.class).invoke(host, (View) null);
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // the handler started nothing; start() then fails on the null component.
        return shadowOf(host).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks the intent targets the expected class before building anything, so a drawer row
        // that opens the wrong screen fails here with a clear mismatch.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // setup() does not deliver window focus, so onWindowFocusChanged(true) is sent here
        // explicitly for screens that react to it.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** Taps the row of option i of question q in the MCQ list. */
    static void tapOption(MCQActivity mcq, int q, int i) {
        RecyclerView list = mcq.findViewById(R.id.listview);
        // Questions sit one adapter position later than their index, so question q is at position
        // q + 1; scrolling and idling first lays the row out, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(q + 1);
        idle(100);
        View row = list.findViewHolderForAdapterPosition(q + 1).itemView;
        // Option i maps to the i-th of the four option containers in the row; an i above 3 throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
        row.findViewById(ids[i]).performClick();
        idle(100);
    }

    static boolean tickShown(MCQActivity mcq, int q, int i) {
        RecyclerView list = mcq.findViewById(R.id.listview);
        list.scrollToPosition(q + 1);
        idle(100);
        // Uses the same q + 1 offset as tapOption; a visible tick icon is what marks an option as
        // shown right.
        int[] ids = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
        return list.findViewHolderForAdapterPosition(q + 1).itemView.findViewById(ids[i]).getVisibility() == View.VISIBLE;
    }

    static RoboMenuItem item(int id) {
        return new RoboMenuItem(id);
    }

    /** Taps the letter tiles of the spelling test's word that are still to place, in order. */
    static void spell(ActivitySpellingTest test) {
        // The word is lowercased because tile() compares lowercased tile letters with it.
        String word = test.getCurrentWord().toLowerCase();
        // Starts at placedLetterCount, so letters already placed are skipped and only the rest of
        // the word is tapped; each click is expected to advance that count inside the activity.
        for (int k = test.placedLetterCount; k < word.length(); k++) {
            // tile() returns null when no visible tile carries the letter, and the click then
            // throws a NullPointerException.
            tile(test, word.charAt(k), true).performClick();
        }
    }

    /** A shown letter tile of the spelling test whose letter is (or, with same false, is not) c. */
    static View tile(ActivitySpellingTest test, char c, boolean same) {
        // The board holds rows of CircleCountView tiles, scanned row by row; the first visible
        // tile that fits is returned, so with repeated letters the earliest one wins.
        for (int r = 0; r < test.questionBoard.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) test.questionBoard.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                CircleCountView t = (CircleCountView) row.getChildAt(i);
                // With same false this finds the first visible tile whose letter differs from c,
                // which is how a deliberately wrong tap is made; a tile with empty text would
                // throw here.
                if (t.getVisibility() == View.VISIBLE && (t.text.toLowerCase().charAt(0) == c) == same) return t;
            }
        }
        return null;
    }

    /** Drags over the tiles of the word-matching grid in order and lifts the finger. */
    static void drag(ActivityWordMatching game, int... tiles) {
        CellGridLayout grid = game.gridLayout;
        for (int i = 0; i < tiles.length; i++) {
            // The touch lands in the middle of the cell: column tile % gridSize, row tile /
            // gridSize, plus half a cell; for example, gridSize 3, cellSize 100 and tile 5 give
            // column 2, row 1, so x = 250 and y = 150.
            float x = grid.cellSize * (tiles[i] % grid.gridSize + 0.5f);
            float y = grid.cellSize * (tiles[i] / grid.gridSize + 0.5f);
            // Events go straight to the grid's onTouchEvent: DOWN on the first tile and MOVE on
            // every later one, so the selection follows the array order.
            grid.onTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts through the activity's onTouchEvent rather than the grid's, at (0, 0);
        // that UP is what ends the drag and scores the selected letters.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * dispatchTouchEvent sends the event through the view's full dispatch, including interception
     * by parents; the first argument of obtain is the down time, 0, and time is the event time, so
     * velocity is measured from these times.
     */
    static void touch(View view, long time, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /** A quick drag from (x, y) by (dx, dy) in two 10 ms moves, then the finger lifts. */
    static void fling(View view, long time, float x, float y, float dx, float dy) {
        // The move is split over two 10 ms steps; with dy = 40 the finger covers 40 px in 20 ms,
        // about 2000 px/s, fast enough to count as a fling.
        touch(view, time, MotionEvent.ACTION_DOWN, x, y);
        touch(view, time + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, time + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, time + 30, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static boolean neighbours(GridGenerator grid, int a, int b) {
        // The cells are neighbours when both the row and the column differ by at most one and not
        // both by zero (Chebyshev distance 1); a cell is never its own neighbour because a == b
        // gives 0.
        return Math.max(Math.abs(a / grid.columns - b / grid.columns), Math.abs(a % grid.columns - b % grid.columns)) == 1;
    }

    /** The tiles from tile "at" on that spell word through neighbouring cells, or null. */
    static int[] path(GridGenerator grid, String word, int[] tiles, int at) {
        // Depth-first backtracking: at step at, every cell is tried that matches letter at of the
        // word, is not among tiles[0..at-1] and touches tiles[at - 1]; the caller passes an array
        // of word.length slots, and the filled array is returned on success.
        for (int i = 0; i < grid.cells.length; i++) {
            boolean free = true;
            for (int k = 0; k < at; k++) free &= tiles[k] != i;
            // Grid letters are lowercased before comparing, so the word must already be lowercase,
            // as solver words are.
            if (!free || Character.toLowerCase(grid.cells[i]) != word.charAt(at) || (at > 0 && !neighbours(grid, tiles[at - 1], i))) continue;
            tiles[at] = i;
            // When the deeper search fails, the loop tries the next cell and tiles[at] is simply
            // overwritten, so no undo step is needed.
            if (at + 1 == word.length() || path(grid, word, tiles, at + 1) != null) return tiles;
        }
        return null;
    }

    /** A word-matching round with at least two words; a word of it without q (shown as Q, solved as qu). */
    static String startRound(ActivityWordMatching game) {
        while (game.totalWords < 2) game.onNewGmameClick(null);
        // Rounds are regenerated until the grid holds at least two words, then the first solver
        // word without q is taken, because a Q cell stands for "qu" and path() matches single
        // letters.
        for (Object word : game.solver.findWords(game.gridLayout.wordGrid)) {
            if (((String) word).indexOf('q') < 0) return (String) word;
        }
        // When every word of the grid has a q, resetting totalWords to 0 makes the while loop
        // generate a new grid, and the search repeats on it.
        game.totalWords = 0;
        return startRound(game);
    }

    /**
     * Inserts a raw score row straight into wrd_matching; level, total, found and status are the
     * same for every row, so only user, time, score and duration differ between rows, which are
     * the fields the sort and cut-off tests depend on.
     */
    static void addScore(DatabaseHelper db, long user, long time, int score, int duration) {
        ContentValues values = new ContentValues();
        values.put("user_id", user);
        values.put("time", time);
        values.put("score", score);
        values.put("level", 1);
        values.put("duration", duration);
        values.put("total", 10);
        values.put("found", 2);
        values.put("status", "E  'Bad'");
        db.insert("wrd_matching", values);
    }

    @Test
    public void mcqTestFromHistoryWithResultAnswersModesAndShortcut() throws Exception {
        // A plain Activity is used here only as a Context for opening the word database and
        // writing the search history.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        // These eight words, each saved with its meaning from the database, become the History
        // source that the questions are built from.
        for (String word : new String[]{"Big", "Small", "Happy", "Fast", "Good", "Cold", "Love", "House"}) {
            AppUtils.saveToSearchHistory(word, AppUtils.getMeaning(db, word), db, app);
        }

        // Question generation finishes off the main thread; currentStep reaching 2 is the signal
        // that the questions are ready.
        MCQActivity mcq = start(MCQActivity.class, drawerRow("onMCQClick"));
        waitFor(() -> mcq.currentStep == 2);
        // the default source (the word-of-the-day log) is empty
        assertEquals("Log View has not enough words to generate a question", ShadowToast.getTextOfLatestToast());

        // settings: source History, 10 questions, meaning and antonym questions
        mcq.onMenuItemClick(item(R.id.question_source));
        // Tag "2" stores 1 under k107, one less than the tag; the spelling test's source sheet
        // stores its value the same way.
        mcq.dialogView.findViewWithTag("2").performClick();
        assertEquals(1, PrefUtils.getInt(mcq, 0, "k107"));
        // The sheet is closed between settings so that the next menu item opens its own fresh
        // dialogView.
        mcq.onCloseMCQResultBootmSheet(null);
        mcq.onMenuItemClick(item(R.id.number_of_question));
        mcq.dialogView.findViewWithTag("1").performClick();
        // Tag "1" stores 10 questions; 20 is the default the read falls back to.
        assertEquals(10, PrefUtils.getInt(mcq, 20, "k51"));
        mcq.onCloseMCQResultBootmSheet(null);
        mcq.onMenuItemClick(item(R.id.question_type));
        ((View) mcq.dialogView.findViewById(R.id.cb_option3).getParent()).performClick();
        assertTrue(PrefUtils.getBoolean(mcq, "a14", false));
        // The sheet splits the 10 questions as 7 meaning and 3 antonym questions and shows each
        // count beside its type.
        assertEquals("7", ((TextView) mcq.dialogView.findViewById(R.id.text_1)).getText().toString());
        assertEquals("3", ((TextView) mcq.dialogView.findViewById(R.id.text_3)).getText().toString());
        // Regenerates with the new settings; the earlier list came from the empty log source.
        mcq.onGenerateQuestionAgain(null);
        waitFor(() -> mcq.currentStep == 2);

        // 7 meaning questions and 3 antonym questions on the 8 history words
        assertEquals(10, mcq.totalQuestions);
        // The time allowed is 60 s a question, so 10 questions give 10 min.
        assertEquals("Time 10 min", text(mcq, R.id.header_time));
        for (Question question : mcq.quizAdapter.questions) {
            assertEquals(4, question.options.size());
        }

        // completion mode (a8 on): a right pick shows its tick, a wrong one shows the right one
        Question first = mcq.quizAdapter.questions.get(0);
        // answerIndexes can hold more than one right option, and each one is tapped and checked.
        for (int right : first.answerIndexes) {
            tapOption(mcq, 0, right);
            assertTrue(((SelectableWord) first.options.get(right)).selected);
            assertTrue(tickShown(mcq, 0, right));
        }
        Question second = mcq.quizAdapter.questions.get(1);
        // Picks option 0 unless that is the first right answer, in which case option 1.
        int wrong = second.answerIndexes[0] == 0 ? 1 : 0;
        tapOption(mcq, 1, wrong);
        assertTrue(tickShown(mcq, 1, second.answerIndexes[0]));
        // A second pick on a question already answered wrongly is refused with a toast.
        tapOption(mcq, 1, second.answerIndexes[0]);
        assertEquals("Already a wrong answer selected", ShadowToast.getTextOfLatestToast());

        // the clock (60 s a question) runs down one second a tick
        waitFor(() -> mcq.spareCounter < 600);
        // spareCounter starts at 600 s (10 × 60); once it drops below that, the clock label shows
        // formatMinutes of the counter.
        assertEquals(AppUtils.formatMinutes(mcq.spareCounter), text(mcq, R.id.tv_time_remaining));

        mcq.onShowResultClick(null);
        assertEquals("Total question was 10", ((TextView) mcq.resultView.findViewById(R.id.tv_number_of_question)).getText().toString());
        // Only question 0 scored, since question 1 was answered wrongly first, so the score is 1.
        assertEquals("Your score is 1", ((TextView) mcq.resultView.findViewById(R.id.tv_score)).getText().toString());
        mcq.showAns(null);
        // showAns sets revealAll, which shows the right answers of unanswered questions and makes
        // later taps answer with the time-over toast.
        assertTrue(mcq.quizAdapter.revealAll);
        Question third = mcq.quizAdapter.questions.get(2);
        assertTrue(tickShown(mcq, 2, third.answerIndexes[0]));
        tapOption(mcq, 2, third.answerIndexes[0]);
        assertEquals("Sorry, your time is finished", ShadowToast.getTextOfLatestToast());

        // instant result mode (a8 off): no tick before the answers are revealed
        mcq.onMenuItemClick(item(R.id.instant_result));
        // The instant_result item turns a8 off, which stops ticks from showing before the answers
        // are revealed.
        assertFalse(PrefUtils.getBoolean(mcq, "a8", true));
        mcq.onGenerateQuestionAgain(null);
        // Also waits for ten questions, so the check does not run on a list that is not fully
        // rebuilt.
        waitFor(() -> mcq.currentStep == 2 && mcq.quizAdapter.questions.size() == 10);
        Question fresh = mcq.quizAdapter.questions.get(0);
        tapOption(mcq, 0, fresh.answerIndexes[0]);
        assertFalse(tickShown(mcq, 0, fresh.answerIndexes[0]));

        // the launcher shortcut opens the test
        mcq.onMenuItemClick(item(R.id.create_shortcut));
        ShortcutManager shortcuts = mcq.getSystemService(ShortcutManager.class);
        // The shortcut has id "1"; b70 turns false once the shortcut exists and true again after
        // it is removed.
        assertEquals("1", shortcuts.getDynamicShortcuts().get(0).getId());
        assertTrue(AppUtils.hasDynamicShortcut(mcq, 1));
        assertFalse(PrefUtils.getBoolean(mcq, "b70", true));
        // The shortcut's own intent must start MCQActivity, which then generates ten questions
        // again.
        MCQActivity fromShortcut = start(MCQActivity.class, shortcuts.getDynamicShortcuts().get(0).getIntent());
        waitFor(() -> fromShortcut.currentStep == 2 && fromShortcut.quizAdapter.questions.size() == 10);
        fromShortcut.onMenuItemClick(item(R.id.remove_shortcut));
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
        assertTrue(PrefUtils.getBoolean(mcq, "b70", false));
    }

    @Test
    public void levelQuizAnswersAWordShowsItsMeaningAndSavesTheLevel() throws Exception {
        // The controller is kept so the lifecycle can be driven to destroy at the end of the test.
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, drawerRow("onQuizClick")).setup();
        QuizActivity quiz = controller.get();
        assertEquals(View.VISIBLE, quiz.initialLayout.getVisibility());
        // A new player starts on the first of 117 levels, and the initial layout shows it.
        assertEquals("You are now on level 1 of 117", text(quiz, R.id.initial_level_title));

        quiz.findViewById(R.id.initial_yes).performClick();
        assertEquals("Big", text(quiz, R.id.id_level_game_question));
        // Option 1 holds the right answer for the first word.
        assertEquals("large", text(quiz, R.id.id_level_game_option_1));
        // an option holding a row number shows that row's answer
        assertEquals(PrefUtils.questions[3][Integer.parseInt(PrefUtils.questions[3][5])], text(quiz, R.id.id_level_game_option_2));

        // A right answer shows the answer layout with the meaning and details of the word.
        quiz.findViewById(R.id.id_level_game_option_1).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, quiz.answerLayout.getVisibility());
        assertEquals(View.VISIBLE, quiz.ansTitleText.getVisibility());
        assertEquals("large", text(quiz, R.id.game_level_ans));
        assertEquals("Meaning: velik, veliki", text(quiz, R.id.game_level_ans_bangla_meaning));
        assertTrue(text(quiz, R.id.game_level_ans_details).startsWith("Details: above average in size"));
        assertEquals("9 questions remaining to complete this level", text(quiz, R.id.remaining_question_to_ans));
        // b66 holds one flag a word for the current level, and the leading 1 marks word 0 as done;
        // b65 counts the words passed so far, here 1.
        assertEquals("1000000000", PrefUtils.getString(quiz, "b66", "").substring(0, 10));
        assertEquals(1, PrefUtils.getInt(quiz, 0, "b65"));

        // a wrong option leaves the word open
        quiz.findViewById(R.id.nextQuestion).performClick();
        idle(1000);
        // Tapping next goes on to the second word; option 1 is wrong for it, so the wrong title
        // shows and the flags stay as they were.
        assertEquals("Small", text(quiz, R.id.id_level_game_question));
        quiz.findViewById(R.id.id_level_game_option_1).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, quiz.ansWrongTitleText.getVisibility());
        assertEquals("little", text(quiz, R.id.game_level_ans));
        assertEquals("1000000000", PrefUtils.getString(quiz, "b66", "").substring(0, 10));

        // the last open word of the level done: the next level opens at its first word
        PrefUtils.putString(quiz, "b66", "1111111110");
        // Nine flags set and b65 at 9 leave word 9 as the last open word of the level, so the next
        // tap must show it.
        PrefUtils.putInt(quiz, 9, "b65");
        quiz.findViewById(R.id.nextQuestion).performClick();
        idle(1000);
        assertEquals("Child", text(quiz, R.id.id_level_game_question));
        quiz.findViewById(R.id.id_level_game_option_3).performClick();
        idle(1000);
        assertEquals("Congratulation you have completed this level", text(quiz, R.id.remaining_question_to_ans));
        quiz.findViewById(R.id.nextQuestion).performClick();
        idle(1000);
        // Finishing level 1 moves b67 from 0 to 1 and b65 to 10, the first word of level 2, ten
        // words a level.
        assertEquals(1, PrefUtils.getInt(quiz, 0, "b67"));
        assertEquals(10, PrefUtils.getInt(quiz, 0, "b65"));
        assertEquals("You are now on level 2 of 117", text(quiz, R.id.initial_level_title));

        // a level done and left before tapping on: the saved word moves to the next level too
        PrefUtils.putString(quiz, "b66", "1111111111");
        PrefUtils.putInt(quiz, 19, "b65");
        // Leaving the screen with all ten flags set and b65 at 19 moves on as tapping next would:
        // b67 becomes 2 and b65 becomes 20.
        controller.pause().stop().destroy();
        assertEquals(2, PrefUtils.getInt(quiz, 0, "b67"));
        assertEquals(20, PrefUtils.getInt(quiz, 0, "b65"));
    }

    @Test
    public void spellingTestSpellsTenThesaurusWordsToTheResult() throws Exception {
        ActivitySpellingTest test = start(ActivitySpellingTest.class, drawerRow("onSpellingGameClick"));
        // settings: the thesaurus words, 10 of them (meaning questions by default)
        test.onMenuItemClick(item(R.id.question_source));
        // Tag "4" stores 3 under a20, the thesaurus source, again one less than the tag.
        test.bottomSheetView.findViewWithTag("4").performClick();
        assertEquals(3, PrefUtils.getInt(test, 0, "a20"));
        test.onCloseMCQResultBootmSheet(null);
        test.onMenuItemClick(item(R.id.number_of_question));
        test.bottomSheetView.findViewWithTag("1").performClick();
        assertEquals(10, PrefUtils.getInt(test, 20, "a25"));
        test.onCloseMCQResultBootmSheet(null);

        // The word list is built off the main thread; answerViews is set only once the board
        // exists.
        test.onStartClick(null);
        waitFor(() -> test.answerViews != null);
        assertEquals(10, test.words.size());
        String word = test.getCurrentWord();
        assertEquals(test.words.get(0).first, text(test, R.id.tv_question));
        // The board has one answer slot for each letter of the word.
        assertEquals(word.length(), test.answerViews.length);

        // a wrong letter costs a point; the right letters in order fill the board and score the word
        tile(test, word.toLowerCase().charAt(0), false).performClick();
        // The first tap is a tile that does not hold the first letter of the word, which costs one
        // point.
        assertEquals(-1, test.points);
        spell(test);
        assertEquals(View.VISIBLE, test.answerText.getVisibility());
        assertEquals(word, text(test, R.id.tv_answer));
        assertEquals("1", text(test, R.id.number_of_correct_ans));
        // The bonus label starts with a sign, which substring(1) drops before parsing.
        int bonus = Integer.parseInt(text(test, R.id.tv_bonus).substring(1));
        assertTrue(bonus > 0);
        // The total includes the minus one point from the earlier wrong tap.
        assertEquals(String.valueOf(19 + bonus), text(test, R.id.totalScore));

        // the other nine words, each after NEXT WORD, then the result screen
        for (int i = 1; i < 10; i++) {
            // bottom_bar is the NEXT WORD control; it hides the answer text and loads the next
            // word.
            test.findViewById(R.id.bottom_bar).performClick();
            assertEquals(View.GONE, test.answerText.getVisibility());
            spell(test);
        }
        assertEquals(View.VISIBLE, test.levelFinishLayout.getVisibility());
        assertEquals("Correct Ans: 10", text(test, R.id.tv_correct));
        assertEquals("Total Words: 10", text(test, R.id.tv_total));
        assertEquals("Total Points: " + test.points, text(test, R.id.tv_point));
        // 199 is ten words at 20 points less the one penalty, and the bonuses can only raise it.
        assertTrue(test.points >= 199);
    }

    @Test
    public void spellingTimeUpCountsTheWordWrongOnceAndWordTypesShowTheirCounts() throws Exception {
        // Started from a plain intent rather than from a drawer row.
        ActivitySpellingTest test = start(ActivitySpellingTest.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySpellingTest.class));
        // word types: meaning and synonym share the 20 words; the counts show under their own rows
        test.onMenuItemClick(item(R.id.question_type));
        ((View) test.bottomSheetView.findViewById(R.id.cb_option2).getParent()).performClick();
        // Checking the second type stores a22; meaning stays checked, so two types now share the
        // words.
        assertTrue(PrefUtils.getBoolean(test, "a22", false));
        // SecondaryProgressCalculator on the activity gives the same two counts the sheet shows
        // under its rows.
        app.model.SecondaryProgressCalculator counts = new app.model.SecondaryProgressCalculator(test);
        assertTrue(counts.secondBucket > 0);
        assertEquals(String.valueOf(counts.firstBucket), ((TextView) test.bottomSheetView.findViewById(R.id.text_1)).getText().toString());
        assertEquals(String.valueOf(counts.secondBucket), ((TextView) test.bottomSheetView.findViewById(R.id.text_2)).getText().toString());
        // The third type is unchecked, so its count stays hidden.
        assertEquals(View.GONE, test.bottomSheetView.findViewById(R.id.text_3).getVisibility());
        // no type left: warned
        ((View) test.bottomSheetView.findViewById(R.id.cb_option1).getParent()).performClick();
        ((View) test.bottomSheetView.findViewById(R.id.cb_option2).getParent()).performClick();
        // Unchecking both types gives the warning toast.
        assertEquals("At least one word type should be checked to generate word list", ShadowToast.getTextOfLatestToast());
        // closing the sheet before a game restarts the clock, which ends no word
        PrefUtils.putBoolean(test, "a21", true);
        // With a21 true, closing the sheet restarts the clock; idle, sleep, idle lets any timer
        // thread run and post back, and no word may end because no game has started.
        test.onCloseMCQResultBootmSheet(null);
        idle(1000);
        Thread.sleep(300);
        idle(100);
        assertEquals(0, test.wordIndex);
        assertEquals(View.GONE, test.levelFinishLayout.getVisibility());

        // the default source (the word-of-the-day log) has no word: back to the start screen
        test.onStartClick(null);
        // The default source, the word-of-the-day log, has no words, so a toast shows and the
        // start screen returns.
        waitFor(() -> "No word found in this source and time range".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, test.findViewById(R.id.initial_screen).getVisibility());

        // Switches to the thesaurus source, which has words.
        PrefUtils.putInt(test, 3, "a20");
        test.onStartClick(null);
        waitFor(() -> test.answerViews != null);
        // The limit is cut after the board exists so that the clock runs out on the first word,
        // which counts once as wrong: wrongCount 1, score -1 and wordIndex 1.
        test.timeLimit = 300;
        waitFor(() -> test.answerText.getVisibility() == View.VISIBLE);
        assertEquals(1, test.wrongCount);
        assertEquals("-1", text(test, R.id.totalScore));
        assertEquals(1, test.wordIndex);
        // the settings sheet opened and closed after the answer does not count the word again
        test.onMenuItemClick(item(R.id.number_of_question));
        // Opening and closing the sheet restarts the clock, but an answered word must not be
        // counted wrong a second time.
        test.onCloseMCQResultBootmSheet(null);
        idle(1000);
        Thread.sleep(300);
        idle(100);
        assertEquals(1, test.wrongCount);
        assertEquals(1, test.wordIndex);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the result sheet below the panel reaches its minimized place
    public void wordMatchingRoundScoresWordsSavesTheHighScoreAndListsIt() throws Exception {
        // This test runs with native graphics, so text sizes are real.
        ActivityWordMatching game = start(ActivityWordMatching.class, drawerRow("onGameClick"));
        // first use: the word index is built from the shipped list, then the round starts
        waitFor(() -> game.gameActive);
        assertTrue(PrefUtils.getIndexFile(game).exists());
        String word = startRound(game);
        GridGenerator grid = game.gridLayout.wordGrid;
        // Nine cells, so the grid is three by three.
        assertEquals(9, grid.cells.length);
        // The score label shows found over total words, each as two digits.
        assertEquals(String.format("00/%02d", game.totalWords), text(game, R.id.score_devide_rest));

        // a word of the grid: +5 a started minute left
        drag(game, path(grid, word, new int[word.length()], 0));
        // A word scores +5 for each started minute left; 25 is five such minutes, and progress is
        // padded to four digits.
        assertEquals("0025", text(game, R.id.progress));
        assertEquals(word.toUpperCase(), ((TextView) game.wordHolder.getChildAt(0)).getText().toString());
        assertEquals("+25", text(game, R.id.score_plus_minus));
        // the same word again: nothing
        drag(game, path(grid, word, new int[word.length()], 0));
        // The same word again changes neither the score nor the list of found words.
        assertEquals("0025", text(game, R.id.progress));
        assertEquals(1, game.wordHolder.getChildCount());
        // two tiles that are no word: -1 a started minute left
        Set<?> words = game.solver.findWords(grid);
        // Finds a neighbouring pair that the solver does not list as a word and that has no q; the
        // labelled break leaves both loops with a and b set.
        int a = 0, b = 1;
        search:
        for (a = 0; a < 9; a++) {
            for (b = 0; b < 9; b++) {
                String pair = ("" + grid.cells[a] + grid.cells[b]).toLowerCase();
                if (neighbours(grid, a, b) && !words.contains(pair) && pair.indexOf('q') < 0) break search;
            }
        }
        drag(game, a, b);
        // A pair that is not a word costs 1 for each started minute left, so 25 − 5 = 20.
        assertEquals("0020", text(game, R.id.progress));
        assertEquals("-5", text(game, R.id.score_plus_minus));

        // DONE: the result sheet; a positive score in a table of fewer than 50 gets the name field
        game.onGameOverClick(null);
        assertTrue(game.gameOver);
        assertEquals("20", text(game, R.id.score));
        assertEquals("Total Words " + game.totalWords, text(game, R.id.total_word));
        assertEquals("You Found 1", text(game, R.id.revealed));
        assertEquals(game.getGrade(), text(game, R.id.level));
        // A positive score, with fewer than 50 rows in the table, shows the name field.
        assertEquals(View.VISIBLE, game.findViewById(R.id.congrats).getVisibility());

        // the panel drags by DragCallback's rules: pulled down it settles minimized at the bottom,
        // pulled up from there past 15 px it comes back to the top; minimized again, a quick swipe
        // to the left closes it, and a tap on the picture brings it back
        DraggableView panel = game.draggableView;
        View top = panel.dragView;
        waitFor(() -> top.getHeight() > 0);
        assertEquals(panel.getPaddingTop(), top.getTop());
        // The minimized top leaves half the drag view below the panel's bottom edge; for example,
        // a panel 800 px high with a 200 px view gives 700.
        int minimized = panel.getHeight() - top.getHeight() / 2;
        fling(panel, 0, 20, top.getTop() + 5, 0, 40);
        // No frames are drawn here, so each round calls computeScroll to step the settling
        // animation until the view reaches its minimized place.
        waitFor(() -> { panel.computeScroll(); return top.getTop() == minimized; });
        assertTrue(panel.isMinimized());
        // A 40 px pull upward, more than 15 px, brings the panel back to the top.
        fling(panel, 100, 20, top.getTop() + 5, 0, -40);
        waitFor(() -> { panel.computeScroll(); return top.getTop() == panel.getPaddingTop(); });
        fling(panel, 200, 20, top.getTop() + 5, 0, 40);
        waitFor(() -> { panel.computeScroll(); return top.getTop() == minimized; });
        // A sideways drag from the minimized place; partway through, the view has faded to 0.875
        // alpha.
        int y = top.getTop() + 5;
        touch(panel, 300, MotionEvent.ACTION_DOWN, 120, y);
        touch(panel, 310, MotionEvent.ACTION_MOVE, 80, y);
        assertEquals(0.875f, top.getAlpha(), 0.01f);
        // The finger travels 80 px left in 20 ms, about 4000 px/s, above 1500 px/s, so the view
        // slides off to the left even though it is not past the side bound.
        touch(panel, 320, MotionEvent.ACTION_UP, 40, y);
        // 40 px short of the side bound, but faster than 1500 px/s: it slides off (a frame is a computeScroll)
        waitFor(() -> { panel.computeScroll(); return top.getRight() == 0; });
        View screen = game.findViewById(android.R.id.content);
        // A tap on the content view at the picture brings the panel back to the top.
        touch(screen, 400, MotionEvent.ACTION_DOWN, 20, 20);
        touch(screen, 450, MotionEvent.ACTION_UP, 20, 20);
        idle(100);
        assertEquals(panel.getPaddingTop(), top.getTop());

        game.userNameEdit.setText("Ana");
        game.onHighScoreClick(null);
        // The name entered for a high score is kept under k52.
        assertEquals("Ana", PrefUtils.getString(game, "k52", ""));
        // Saving the high score starts ScoreActivity, whose intent is started here.
        ScoreActivity scores = start(ScoreActivity.class, shadowOf(game).getNextStartedActivity());
        DetailList row = (DetailList) scores.listAdapter.scores.get(0);
        assertEquals(1, scores.listAdapter.scores.size());
        assertEquals("Ana", row.name);
        assertEquals(20, row.point);
        // The adapter's currentId is the id of the row just saved.
        assertEquals(row.id, scores.listAdapter.currentId);
        assertEquals(1, row.foundWord);
    }

    @Test
    public void scoresShowNoNameForAMissingPlayerAndSortByPointNameAndDuration() {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        // Rows: one player at time 3000 with score 5 and duration 100; user 99, which no user row
        // matches, at 2000 with 30 and 200; another player at 1000 with 15 and 40.
        addScore(db, AppUtils.getOrCreateUserId(app, db, "Zed"), 3000, 5, 100);
        addScore(db, 99, 2000, 30, 200);
        addScore(db, AppUtils.getOrCreateUserId(app, db, "Ana"), 1000, 15, 40);

        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        // The default order is newest first by time: 3000, 2000, 1000; user 99 has no name and
        // shows as NoName.
        assertEquals("[Zed, NoName, Ana]", names(scores));
        scores.onMenuItemClick(item(R.id.sort_by_point));
        // By point, highest first: 30, 15, 5.
        assertEquals("[NoName, Ana, Zed]", names(scores));
        scores.onMenuItemClick(item(R.id.sort_by_name));
        // By name, alphabetically, with NoName among the real names.
        assertEquals("[Ana, NoName, Zed]", names(scores));
        scores.onMenuItemClick(item(R.id.sort_by_duration));
        // By duration, shortest first: 40, 100, 200.
        assertEquals("[Ana, Zed, NoName]", names(scores));
        // A duration of 200 s shows as 03:20.
        assertEquals("03:20", ((DetailList) scores.listAdapter.scores.get(2)).duration);
        scores.onMenuItemClick(item(R.id.sort_by_date));
        assertEquals("[Zed, NoName, Ana]", names(scores));
    }

    @Test
    public void aFullHighScoreTableTakesOnlyAScoreAboveItsLowest() throws Exception {
        ActivityWordMatching game = start(ActivityWordMatching.class, new Intent(RuntimeEnvironment.getApplication(), ActivityWordMatching.class));
        waitFor(() -> game.gameActive);
        // Fifty-one rows of 30 points make the table full, with 30 as its lowest score.
        for (int i = 0; i < 51; i++) addScore(game.database, 1, 1000 + i, 30, 60);

        // 25 points against a full table whose lowest is 30: no name field, nothing saved
        String word = startRound(game);
        drag(game, path(game.gridLayout.wordGrid, word, new int[word.length()], 0));
        game.onGameOverClick(null);
        assertEquals("25", text(game, R.id.score));
        assertEquals(View.GONE, game.findViewById(R.id.congrats).getVisibility());
        // saveGameResult returns -1 when the score does not qualify and nothing is written.
        assertEquals(-1, game.saveGameResult());

        // a lowest of 10 gives way to the next 25
        addScore(game.database, 1, 500, 10, 60);
        // After a row of 10 is added, a new round starts whose 25 now beats the lowest score.
        game.onNewGmameClick(null);
        word = startRound(game);
        drag(game, path(game.gridLayout.wordGrid, word, new int[word.length()], 0));
        game.onGameOverClick(null);
        assertEquals(View.VISIBLE, game.findViewById(R.id.congrats).getVisibility());
        // At game over the lowest row, the one of 10, is already gone, making room: 52 rows less 1
        // is 51, and the save brings the count back to 52.
        assertEquals(0, count(game.database, "select count(*) from wrd_matching where score = 10"));
        assertTrue(game.saveGameResult() > 0);
        assertEquals(52, count(game.database, "select count(*) from wrd_matching"));
    }

    static int count(DatabaseHelper db, String sql) {
        // Reads the single cell of a count query, then closes the cursor.
        android.database.Cursor c = db.rawQuery(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static String names(ScoreActivity scores) {
        List<String> names = new ArrayList<>();
        // Names in the adapter's current order, so the string shows the sort.
        for (Object row : scores.listAdapter.scores) names.add(((DetailList) row).name);
        return names.toString();
    }
}
