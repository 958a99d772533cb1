package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import app.model.Question;
import app.model.SelectableWord;
import com.solrivo.android.main.utility.AppUtils;

import database.DatabaseHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The four games of issue 5, each from its start, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the main looper run what is due now and what falls due within ms. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (work of other threads posts to it). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The drawer row's handler (DBhandlerActivity.onXClick), run on a DBhandlerActivity screen; the
     * activity it starts.
     */
    static Intent drawerRow(String handler) throws Exception {
        ActivitySpellingTest host = Robolectric.buildActivity(ActivitySpellingTest.class).setup().get();
        DBhandlerActivity.class.getMethod(handler, View.class).invoke(host, (View) null);
        return shadowOf(host).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** Taps the row of option i of question q in the MCQ list. */
    static void tapOption(MCQActivity mcq, int q, int i) {
        RecyclerView list = mcq.findViewById(R.id.listview);
        list.scrollToPosition(q + 1);
        idle(100);
        View row = list.findViewHolderForAdapterPosition(q + 1).itemView;
        int[] ids = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
        row.findViewById(ids[i]).performClick();
        idle(100);
    }

    static boolean tickShown(MCQActivity mcq, int q, int i) {
        RecyclerView list = mcq.findViewById(R.id.listview);
        list.scrollToPosition(q + 1);
        idle(100);
        int[] ids = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
        return list.findViewHolderForAdapterPosition(q + 1).itemView.findViewById(ids[i]).getVisibility() == View.VISIBLE;
    }

    static RoboMenuItem item(int id) {
        return new RoboMenuItem(id);
    }

    @Test
    public void mcqTestFromHistoryWithResultAnswersModesAndShortcut() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        for (String word : new String[]{"Big", "Small", "Happy", "Fast", "Good", "Cold", "Love", "House"}) {
            AppUtils.saveToSearchHistory(word, AppUtils.getMeaning(db, word), db, app);
        }

        MCQActivity mcq = start(MCQActivity.class, drawerRow("onMCQClick"));
        waitFor(() -> mcq.currentStep == 2);
        // the default source (the word-of-the-day log) is empty
        assertEquals("Log View has not enough words to generate a question", ShadowToast.getTextOfLatestToast());

        // settings: source History, 10 questions, meaning and antonym questions
        mcq.onMenuItemClick(item(R.id.question_source));
        mcq.dialogView.findViewWithTag("2").performClick();
        assertEquals(1, PrefUtils.getInt(mcq, 0, "k107"));
        mcq.onCloseMCQResultBootmSheet(null);
        mcq.onMenuItemClick(item(R.id.number_of_question));
        mcq.dialogView.findViewWithTag("1").performClick();
        assertEquals(10, PrefUtils.getInt(mcq, 20, "k51"));
        mcq.onCloseMCQResultBootmSheet(null);
        mcq.onMenuItemClick(item(R.id.question_type));
        ((View) mcq.dialogView.findViewById(R.id.cb_option3).getParent()).performClick();
        assertTrue(PrefUtils.getBoolean(mcq, "a14", false));
        assertEquals("7", ((TextView) mcq.dialogView.findViewById(R.id.text_1)).getText().toString());
        assertEquals("3", ((TextView) mcq.dialogView.findViewById(R.id.text_3)).getText().toString());
        mcq.onGenerateQuestionAgain(null);
        waitFor(() -> mcq.currentStep == 2);

        // 7 meaning questions and 3 antonym questions on the 8 history words
        assertEquals(10, mcq.totalQuestions);
        assertEquals("Time 10 min", text(mcq, R.id.header_time));
        for (Question question : mcq.quizAdapter.questions) {
            assertEquals(4, question.options.size());
        }

        // completion mode (a8 on): a right pick shows its tick, a wrong one shows the right one
        Question first = mcq.quizAdapter.questions.get(0);
        for (int right : first.answerIndexes) {
            tapOption(mcq, 0, right);
            assertTrue(((SelectableWord) first.options.get(right)).selected);
            assertTrue(tickShown(mcq, 0, right));
        }
        Question second = mcq.quizAdapter.questions.get(1);
        int wrong = second.answerIndexes[0] == 0 ? 1 : 0;
        tapOption(mcq, 1, wrong);
        assertTrue(tickShown(mcq, 1, second.answerIndexes[0]));
        tapOption(mcq, 1, second.answerIndexes[0]);
        assertEquals("Already a wrong answer selected", ShadowToast.getTextOfLatestToast());

        // the clock runs down one second a tick
        Thread.sleep(1100);
        idle(100);
        assertTrue(mcq.elapsedTime >= 1);

        mcq.onShowResultClick(null);
        assertEquals("Total question was 10", ((TextView) mcq.resultView.findViewById(R.id.tv_number_of_question)).getText().toString());
        assertEquals("Your score is 1", ((TextView) mcq.resultView.findViewById(R.id.tv_score)).getText().toString());
        mcq.showAns(null);
        assertTrue(mcq.quizAdapter.revealAll);
        Question third = mcq.quizAdapter.questions.get(2);
        assertTrue(tickShown(mcq, 2, third.answerIndexes[0]));
        tapOption(mcq, 2, third.answerIndexes[0]);
        assertEquals("Sorry, your time is finished", ShadowToast.getTextOfLatestToast());

        // instant result mode (a8 off): no tick before the answers are revealed
        mcq.onMenuItemClick(item(R.id.instant_result));
        assertFalse(PrefUtils.getBoolean(mcq, "a8", true));
        mcq.onGenerateQuestionAgain(null);
        waitFor(() -> mcq.currentStep == 2 && mcq.quizAdapter.questions.size() == 10);
        Question fresh = mcq.quizAdapter.questions.get(0);
        tapOption(mcq, 0, fresh.answerIndexes[0]);
        assertFalse(tickShown(mcq, 0, fresh.answerIndexes[0]));

        // the launcher shortcut opens the test
        mcq.onMenuItemClick(item(R.id.create_shortcut));
        ShortcutManager shortcuts = mcq.getSystemService(ShortcutManager.class);
        assertEquals("1", shortcuts.getDynamicShortcuts().get(0).getId());
        assertTrue(AppUtils.hasDynamicShortcut(mcq, 1));
        assertFalse(PrefUtils.getBoolean(mcq, "b70", true));
        MCQActivity fromShortcut = start(MCQActivity.class, shortcuts.getDynamicShortcuts().get(0).getIntent());
        waitFor(() -> fromShortcut.currentStep == 2 && fromShortcut.quizAdapter.questions.size() == 10);
        fromShortcut.onMenuItemClick(item(R.id.remove_shortcut));
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
        assertTrue(PrefUtils.getBoolean(mcq, "b70", false));
    }

    @Test
    public void levelQuizAnswersAWordShowsItsMeaningAndSavesTheLevel() throws Exception {
        QuizActivity quiz = start(QuizActivity.class, drawerRow("onQuizClick"));
        assertEquals(View.VISIBLE, quiz.initialLayout.getVisibility());
        assertEquals("You are now on level 1 of 117", text(quiz, R.id.initial_level_title));

        quiz.findViewById(R.id.initial_yes).performClick();
        assertEquals("Big", text(quiz, R.id.id_level_game_question));
        assertEquals("large", text(quiz, R.id.id_level_game_option_1));
        // an option holding a row number shows that row's answer
        assertEquals(PrefUtils.questions[3][Integer.parseInt(PrefUtils.questions[3][5])], text(quiz, R.id.id_level_game_option_2));

        quiz.findViewById(R.id.id_level_game_option_1).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, quiz.answerLayout.getVisibility());
        assertEquals(View.VISIBLE, quiz.ansTitleText.getVisibility());
        assertEquals("large", text(quiz, R.id.game_level_ans));
        assertEquals("Meaning: velik, veliki", text(quiz, R.id.game_level_ans_bangla_meaning));
        assertTrue(text(quiz, R.id.game_level_ans_details).startsWith("Details: above average in size"));
        assertEquals("9 questions remaining to complete this level", text(quiz, R.id.remaining_question_to_ans));
        assertEquals("1000000000", PrefUtils.getString(quiz, "b66", "").substring(0, 10));
        assertEquals(1, PrefUtils.getInt(quiz, 0, "b65"));

        // a wrong option leaves the word open
        quiz.findViewById(R.id.nextQuestion).performClick();
        idle(1000);
        assertEquals("Small", text(quiz, R.id.id_level_game_question));
        quiz.findViewById(R.id.id_level_game_option_1).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, quiz.ansWrongTitleText.getVisibility());
        assertEquals("little", text(quiz, R.id.game_level_ans));
        assertEquals("1000000000", PrefUtils.getString(quiz, "b66", "").substring(0, 10));

        // the last open word of the level done: the next level opens at its first word
        PrefUtils.putString(quiz, "b66", "1111111110");
        PrefUtils.putInt(quiz, 9, "b65");
        quiz.findViewById(R.id.nextQuestion).performClick();
        idle(1000);
        assertEquals("Child", text(quiz, R.id.id_level_game_question));
        quiz.findViewById(R.id.id_level_game_option_3).performClick();
        idle(1000);
        assertEquals("Congratulation you have completed this level", text(quiz, R.id.remaining_question_to_ans));
        quiz.findViewById(R.id.nextQuestion).performClick();
        idle(1000);
        assertEquals(1, PrefUtils.getInt(quiz, 0, "b67"));
        assertEquals(10, PrefUtils.getInt(quiz, 0, "b65"));
        assertEquals("You are now on level 2 of 117", text(quiz, R.id.initial_level_title));
    }
}
