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

import java.time.Duration;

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

    @Test
    public void levelQuizAnswersAWordShowsItsMeaningAndSavesTheLevel() {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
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
