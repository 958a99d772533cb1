/*
 * Runs a timed multiple-choice quiz screen: onCreate wires a question list to an McqAdapter and
 * generateQuestions fills it on a background MCQSetLoader thread, while a Timer fires a
 * DelayedTask every second. Answers are toggled through view tags of the form "question:option"
 * and scored in showResultView when the result sheet opens. One bottom sheet at a time is held in
 * dialog, and its root view in dialogView or resultView, so settings for question count, source,
 * type and answer mode can be read and saved to preferences. The timer is cancelled whenever a
 * sheet opens or the activity pauses or ends, and restarted on resume.
 */
package com.solrivo.android.main.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import app.model.PrimaryProgressCalculator;
import app.model.ProgressCalculator;
import app.model.Question;
import app.model.SelectableWord;
import app.ui2.McqAdapter;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.support.DialogShower;
import database.DatabaseHelper;
import callback.QuizCallback;
import drawable.RoundedBackground;
import theme.ColorPalette;

import java.util.ArrayList;
import java.util.Timer;

public class MCQActivity extends BannerAppCompatActivity implements PopupMenu.OnMenuItemClickListener, QuizCallback {

    /**
     * Stands for "nothing" in two places: a question-type count of ZERO hides its label, and it is
     * the default source index read from "k107".
     */
    public static final int ZERO = 0;
    public static final int DEFAULT_MODE = 0;
    public ProgressView progressView;
    public DatabaseHelper settings;
    public SettingsCache sizeConfig;
    public com.rey.material.app.BottomSheetDialog dialog;

    public McqAdapter quizAdapter;
    public View dialogView;
    public TextView timeRemainingText;
    public View resultView;
    public Timer timer;
    public TextView generatingText;
    public TextView marksText;
    public TextView headerTimeText;
    public TextView titleText;

    /**
     * 1 while questions are being generated, as set by generateQuestions; at that value
     * onSettingOption and onShowResultClick return at once.
     */
    public int spareCounter;
    public int currentStep = 1;
    /**
     * Both counts are in seconds for elapsedTime and in questions for totalQuestions;
     * onShowResultClick allows 60 seconds per question.
     */
    public int totalQuestions;
    public int elapsedTime;


    /**
     * The tag "2:1", for example, toggles option 1 of question 2; a second tap on the same option
     * clears it again because selected is XORed with true.
     */
    public void alterRadio(View view) {
        String[] parts = view.getTag().toString().split(":");
        McqAdapter adapter = quizAdapter;
        int questionIndex = Integer.parseInt(parts[0]);
        int optionIndex = Integer.parseInt(parts[1]);
        Question question = adapter.questions.get(questionIndex);
        ArrayList<SelectableWord> options = question.options;
        if (options == null) {
            throw new RuntimeException("option is null, please set option");
        }
        options.get(optionIndex).selected ^= true;
        // A question is recorded in the word database only in the showAnswers mode and only once
        // hasMatchingIndex is true for it after the toggle.
        if (adapter.showAnswers && adapter.questions.get(questionIndex).hasMatchingIndex()) {
            AppUtils.recordQuestion(question, AppUtils.openWordDatabase(McqAdapter.activity));
        }
        // The adapter position is one past the question index, matching startTimer, which treats
        // an item count of one or less as having no questions.
        adapter.refreshItem(questionIndex + 1);
    }

    @Override
    public final void refreshOnUiThread() {
        runOnUiThread(new MCQSetLoader(this, 1));
    }

    /**
     * Nulling the field lets every caller cancel unconditionally, and lets startTimer create a
     * fresh Timer, since a cancelled java.util.Timer cannot schedule again.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reads from dialogView, so the question-type sheet must be the one open; a count of 0 hides
     * the label instead of showing "0".
     */
    public final void setNumberText(int number, int resId) {
        TextView textView = (TextView) dialogView.findViewById(resId);
        if (number == ZERO) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(number + "");
        }
    }

    /**
     * Clears and redraws the list before the loader thread starts, so old questions are never
     * shown beside the "Generating" text.
     */
    public final void generateQuestions() {
        ArrayList<Question> questions = quizAdapter.questions;
        if (questions != null) {
            questions.clear();
        }
        quizAdapter.refreshAll();
        generatingText.setText("Generating Questions ....");
        timeRemainingText.setVisibility(View.GONE);
        currentStep = 1;
        quizAdapter.revealAll = false;
        progressView.setVisibility(View.VISIBLE);
        progressView.start();
        new Thread(new MCQSetLoader(this, 0)).start();
    }

    /**
     * Cancelling first keeps at most one timer running; the task first fires after one second and
     * then every second.
     */
    public final void startTimer() {
        try {
            if (quizAdapter == null || quizAdapter.getItemCount() <= 1)
                return;
            cancelTimer();
            timer = new Timer();
            timer.schedule(new DelayedTask(this, 3), 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The ad call is wrapped so that a failure there still lets finish() run.
     */
    public void onClickFinish(View v) {
        onCloseMCQResultBootmSheet(null);
        try {
            DialogShower.instance.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    public final void saveQuestionNumber(int number) {
        PrefUtils.saveInt(this, number, "k51");
    }

    /**
     * Flips the box inside the clicked card rather than reading a separate view, saves the new
     * state under the given key, then recounts the buckets so the sheet's labels and the "at least
     * one type" warning stay current.
     */
    public final void toggleOption(View cardView, int id, String key) {
        CompoundButton checkbox = (com.rey.material.widget.CompoundButton) cardView.findViewById(id);
        boolean newValue = !checkbox.isChecked();
        checkbox.setChecked(newValue);
        PrefUtils.saveBoolean(this, key, newValue);
        refreshQuestionTypes();
    }

    /**
     * Sets cb_option1 to cb_option6 from values in order; an exception, for instance from an array
     * with fewer than six entries or a layout without one of the boxes, is printed and the
     * remaining boxes are left as they are.
     */
    public final void setOptionChecks(boolean[] values) {
        try {
            ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(values[0]);
            ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(values[1]);
            ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(values[2]);
            ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(values[3]);
            ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option5)).setChecked(values[4]);
            ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option6)).setChecked(values[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instead of leaving, the back key stops the timer and opens the result layout with only the
     * exit prompt section visible; any open sheet is dismissed first because showDialogLayout
     * replaces the dialog reference.
     */
    @Override
    public final void onBackPressed() {
        cancelTimer();
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resultView = showDialogLayout(R.layout.mcq_result_layout);
        resultView.findViewById(R.id.linear0).setVisibility(View.GONE);
        resultView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
        resultView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
        resultView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
        resultView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);
        TextView timeText = (TextView) resultView.findViewById(R.id.tv_time_remaining);
        timeText.setText("Do you want to Exit?");
    }

    /**
     * Clearing resultView makes a later showResultView return without touching views of a closed
     * sheet.
     */
    public void onCloseMCQResultBootmSheet(View view) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resultView = null;
    }

    /**
     * Theme and the no-title feature are applied before super.onCreate and setContentView, since
     * window features must be requested before content is set; failures there are ignored.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_mcq);
        AppUtils.applyWindowSettings(this);
        sizeConfig = SettingsCache.getInstance(this);
        AppUtils.applyWindowSettings(this);
        settings = AppUtils.openWordDatabase(this);
        View baseView = findViewById(R.id.all_item);
        timeRemainingText = (TextView) baseView.findViewById(R.id.tv_time_remaining);
        generatingText = (TextView) baseView.findViewById(R.id.tv_generatingQuestion);
        marksText = (TextView) baseView.findViewById(R.id.marks);
        headerTimeText = (TextView) baseView.findViewById(R.id.header_time);
        titleText = (TextView) baseView.findViewById(R.id.mcq_title);
        timeRemainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeConfig.searchItemMoreOrLessSize);
        generatingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeConfig.searchItemMoreOrLessSize);
        marksText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeConfig.searchItemExampleEnglishSize);
        headerTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeConfig.searchItemExampleEnglishSize);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeConfig.searchItemLevelSize);
        RecyclerView recyclerView = (RecyclerView) baseView.findViewById(R.id.listview);
        progressView = (ProgressView) baseView.findViewById(R.id.mcq_circular_progrees);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(1));
        recyclerView.setHasFixedSize(true);
        // The button is hidden at once, and a UiTaskRunnable for it is posted to the main looper
        // 300 ms later.
        FloatingActionButton fabButton = (FloatingActionButton) baseView.findViewById(R.id.fab);
        fabButton.hide(false);
        new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunnable(this, fabButton, 21), 300);
        recyclerView.addOnScrollListener(new n_2(fabButton, 2));
        // The header view and the min_height_header dimension in pixels are handed to the
        // CollapsingHeaderListener before it is started.
        androidx.recyclerview.widget.CollapsingHeaderListener dualScroller = new androidx.recyclerview.widget.CollapsingHeaderListener(recyclerView);
        View headerView = ((ViewGroup) findViewById(R.id.all_item)).findViewById(R.id.header);
        dualScroller.b = headerView;
        dualScroller.c = ((Context) dualScroller.d).getResources().getDimensionPixelSize(R.dimen.min_height_header);
        dualScroller.e = new HeaderImageHolder(0);
        dualScroller.d();
        DatabaseHelper settings = this.settings;
        McqAdapter adapter = new McqAdapter();
        // The answer mode first set here is overwritten below by the saved "a8" preference, which
        // defaults to true.
        adapter.showAnswers = true;
        // The static activity and text sizes are set before generateQuestions so the adapter has
        // them when the first items are bound.
        McqAdapter.activity = this;
        adapter.dictionary = settings;
        McqAdapter.textSizes = SettingsCache.getInstance(this);
        adapter.questions = new ArrayList<>();
        adapter.showAnswers = PrefUtils.getBoolean(this, "a8", true);
        quizAdapter = adapter;
        recyclerView.setAdapter(quizAdapter);
        generateQuestions();
        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public final void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    public void onFinishActivity(View v) {
        cancelTimer();
        try {
            DialogShower.instance.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * generateQuestions opens no sheet, so the result sheet that started this is closed after it.
     */
    public void onGenerateQuestionAgain(View view) {
        generateQuestions();
        quizAdapter.revealAll = false;
        onCloseMCQResultBootmSheet(null);
        elapsedTime = -1;
    }

    /**
     * Returns false for any item it does not know, so the menu can pass it on; every handled
     * branch returns true.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // "a8" false means instant results and true means results on completion; showPopup then
        // offers only the other mode.
        if (itemId == R.id.instant_result) {
            PrefUtils.saveBoolean(this, "a8", false);
            quizAdapter.showAnswers = false;
            quizAdapter.refreshAll();
        } else if (itemId == R.id.completion) {
            PrefUtils.saveBoolean(this, "a8", true);
            quizAdapter.showAnswers = true;
            quizAdapter.refreshAll();
        } else if (itemId == R.id.question_source) {
            dialogView = showDialogLayout(R.layout.mcq_question_source);
            cancelTimer();
            // Source indices 0 to 3 map to cb_option1 to cb_option4; any other stored value leaves
            // every box unchecked.
            int selected = PrefUtils.getInt(this, ZERO, "k107");
            if (selected == 0) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(true);
            } else if (selected == 1) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(true);
            } else if (selected == 2) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(true);
            } else if (selected == 3) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(true);
            }
        } else if (itemId == R.id.number_of_question) {
            dialogView = showDialogLayout(R.layout.mcq_question_number_setting);
            cancelTimer();
            // Counts 10, 15, 20, 25, 30 and 50 map to cb_option1 to cb_option6, the inverse of
            // onSettingRadioClick; the default is 20.
            int number = PrefUtils.getInt(this, 20, "k51");
            if (number == 10) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(true);
            } else if (number == 15) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(true);
            } else if (number == 20) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(true);
            } else if (number == 25) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(true);
            } else if (number == 30) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option5)).setChecked(true);
            } else if (number == 50) {
                ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option6)).setChecked(true);
            }
        } else if (itemId == R.id.question_type) {
            showQuestionTypeSetting();
        } else if (itemId == R.id.create_shortcut) {
            AppUtils.createShortcut(this, "MCQ Test", 2131230987, MCQActivity.class, 1);
            // "b70" is saved false after the shortcut is created and true after it is removed.
            PrefUtils.saveBoolean(this, "b70", false);
        } else if (itemId == R.id.remove_shortcut) {
            AppUtils.removeLauncherShortcut(this, MCQActivity.class, 1);
            PrefUtils.saveBoolean(this, "b70", true);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The wrong-answer check comes first, so a question already answered wrongly is locked even
     * before time runs out; after showAns sets revealAll, no option can change.
     */
    public void onOptionClick(View view) {
        String[] parts = view.getTag().toString().split(":");
        if (quizAdapter.questions.get(Integer.parseInt(parts[0])).hasMatchingIndex()) {
            AppUtils.showToast(this, 1, "Already a wrong answer selected");
            return;
        }

        if (quizAdapter != null ? quizAdapter.revealAll : false) {
            AppUtils.showToast(this, 1, "Sorry, your time is finished");
            return;
        }

        alterRadio(view);
    }

    @Override
    public final void onPause() {
        super.onPause();
        cancelTimer();
    }

    public void onQuestionTypeAntonym(View view) {
        toggleOption(view, R.id.cb_option3, "a14");
    }

    public void onQuestionTypeGrammar(View view) {
        toggleOption(view, R.id.cb_option4, "a15");
    }

    public void onQuestionTypeMeaning(View view) {
        toggleOption(view, R.id.cb_option1, "a12");
    }

    public void onQuestionTypeSynonym(View view) {
        toggleOption(view, R.id.cb_option2, "a13");
    }

    @Override
    public final void onResume() {
        super.onResume();
        cancelTimer();
        startTimer();
    }

    /**
     * Ignored while currentStep is 1, so settings cannot be changed while questions are still
     * generating.
     */
    public void onSettingOption(View view) {
        if (currentStep == 1) {
            return;
        }
        showPopup(view);
    }

    /**
     * Tags run from 1 to 4; tag "3", for example, gives source index 2, checks only the third box
     * and saves 2 under "k107".
     */
    public void onSettingQuestionSourceRadioButton(View view) {
        int id = Integer.parseInt(view.getTag().toString());
        boolean[] values = new boolean[4];
        int sourceType = id - 1;
        values[sourceType] = true;
        setOptionChecks(values);
        PrefUtils.saveInt(this, sourceType, "k107");
    }

    /**
     * Tag "4", for example, checks only the fourth box and saves 25 questions; a tag outside 1 to
     * 6 saves nothing.
     */
    public void onSettingRadioClick(View view) {
        int id = Integer.parseInt(view.getTag().toString());
        boolean[] values = new boolean[6];
        values[id - 1] = true;
        setOptionChecks(values);
        switch (id) {
            case 1:
                saveQuestionNumber(10);
                break;
            case 2:
                saveQuestionNumber(15);
                break;
            case 3:
                saveQuestionNumber(20);
                break;
            case 4:
                saveQuestionNumber(25);
                break;
            case 5:
                saveQuestionNumber(30);
                break;
            case 6:
                saveQuestionNumber(50);
                break;
        }
    }

    /**
     * Works only once generation has finished, and stops the timer so the shown time stays fixed
     * while the sheet is open.
     */
    public void onShowResultClick(View view) {
        if (currentStep == 1)
            return;
        cancelTimer();
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resultView = showDialogLayout(R.layout.mcq_result_layout);
        String timeText;
        if (quizAdapter != null ? quizAdapter.revealAll : false) {
            timeText = "Your time is finished";
        } else {
            // With 20 questions and 500 seconds used, 20 * 60 - 500 = 700 seconds remain; the
            // string from secondsToTime is split at ':' and its two parts are formatted as minutes
            // and seconds.
            String[] parts = AppUtils.secondsToTime((totalQuestions * 60) - elapsedTime).split(":");
            timeText = "You have " + AppUtils.formatMinutes(parts[0]) + " and " + AppUtils.formatSeconds(parts[1]);
        }
        showResultView(totalQuestions, elapsedTime, timeText);
    }

    /**
     * The new sheet replaces this.dialog without dismissing a previous one, so callers that may
     * have a sheet open dismiss it first.
     */
    public final View showDialogLayout(int resourceId) {
        com.rey.material.app.BottomSheetDialog dialog = new com.rey.material.app.BottomSheetDialog(this);
        this.dialog = dialog;
        dialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View itemView = LayoutInflater.from(this).inflate(resourceId, null);
        RoundedBackground background = new RoundedBackground();
        // value is read but not used
        int themeColor = ColorPalette.themeColor;
        itemView.setBackground(background);
        this.dialog.getWindow().getAttributes().gravity = 48;
        // The top margin is a fraction of screen height: if the 48 dp value from dpToPx is 144 px
        // on a 2400 px screen, the margin is 0.06.
        this.dialog.getWindow().getAttributes().verticalMargin = (float) AppUtils.dpToPx(getResources(), 48) / getResources().getDisplayMetrics().heightPixels;
        this.dialog.setOnDismissListener(new DismissListener(this, 1));
        // A failure to show is printed, and the inflated view is still returned so callers can
        // look up its children.
        try {
            com.rey.material.app.BottomSheetDialog container = this.dialog;
            container.contentView(itemView);
            container.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return itemView;
    }

    /**
     * Counts come from a new PrimaryProgressCalculator built from this activity, so they reflect
     * the preferences as just saved by toggleOption.
     */
    public final void refreshQuestionTypes() {
        ProgressCalculator calculator = new PrimaryProgressCalculator(this);
        setNumberText(calculator.firstBucket, R.id.text_1);
        setNumberText(calculator.secondBucket, R.id.text_2);
        setNumberText(calculator.thirdBucket, R.id.text_3);
        setNumberText(calculator.fourthBucket, R.id.text_4);
        if (calculator.total() == 0) {
            AppUtils.showToast(this, 1, "At least one question type should be checked to generate questions");
        }
    }

    /** No question type is chosen, so no question could be made: the type setting opens. */
    public final void onNoWordsAvailable() {
        showQuestionTypeSetting();
    }

    public final void showQuestionTypeSetting() {
        dialogView = showDialogLayout(R.layout.mcq_type_setting);
        cancelTimer();
        // The count label uses "k51" with the same default of 20 as the question-number sheet, and
        // the type boxes default to only meaning ("a12") on.
        int questionNumber = PrefUtils.getInt(this, 20, "k51");
        TextView countText = (TextView) dialogView.findViewById(R.id.numb_questions);
        countText.setText(questionNumber + " questions");
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option1)).setChecked(PrefUtils.getBoolean(this, "a12", true));
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option2)).setChecked(PrefUtils.getBoolean(this, "a13", false));
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option3)).setChecked(PrefUtils.getBoolean(this, "a14", false));
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_option4)).setChecked(PrefUtils.getBoolean(this, "a15", false));
        refreshQuestionTypes();
    }

    /**
     * Returns without doing anything when no result sheet is open, for instance after
     * onCloseMCQResultBootmSheet.
     */
    public final void showResultView(int total, int time, String timeText) {
        String totalText;
        View view = resultView;
        if (view == null)
            return;
        ((TextView) view.findViewById(R.id.tv_time_remaining)).setText(timeText);
        totalText = "Total question was " + total;
        ((TextView) resultView.findViewById(R.id.tv_number_of_question)).setText(totalText);
        TextView scoreText = (TextView) resultView.findViewById(R.id.tv_score);
        StringBuilder scoreBuilder = new StringBuilder();
        scoreBuilder.append("Your score is ");
        ArrayList<Question> allQuestions = quizAdapter.questions;
        int correctCount = 0;
        // A question counts as correct only if every answer option is selected and every other
        // option is not; the walk over options 0 to 3 moves through answerIndexes in step, so it
        // expects those indexes in ascending order.
        for (int i = 0; i < allQuestions.size(); i++) {
            boolean isCorrect = true;
            ArrayList<SelectableWord> options = allQuestions.get(i).options;
            int[] answerIndexes = allQuestions.get(i).answerIndexes;
            int currentAnswerIndex = 0;
            for (int optionIndex = 0; optionIndex < 4; optionIndex++) {
                boolean selected;
                boolean isDefined = currentAnswerIndex < answerIndexes.length;
                // With answerIndexes {1, 3}, selecting options 1 and 3 passes all four checks;
                // selecting only option 1 fails at option 3, and adding option 0 fails at option
                // 0.
                if (isDefined && answerIndexes[currentAnswerIndex] == optionIndex) {
                    selected = !options.get(optionIndex).selected;
                    currentAnswerIndex++;
                } else {
                    selected = options.get(optionIndex).selected;
                }
                // Here selected means "this option is wrong": an unselected answer or a selected
                // non-answer ends the check for this question.
                if (selected) {
                    isCorrect = false;
                    break;
                }
            }
            if (isCorrect) {
                correctCount++;
            }
        }
        scoreBuilder.append(correctCount);
        scoreText.setText(scoreBuilder.toString());
        TextView timeResultText = (TextView) resultView.findViewById(R.id.tv_final_score_total_time);
        StringBuilder timeResultBuilder = new StringBuilder();
        timeResultBuilder.append("You take ");
        // Splits seconds into whole minutes and the remainder, e.g. 125 seconds gives 2 minutes
        // and 5 seconds.
        int minutes = time / 60;
        timeResultBuilder.append(AppUtils.formatMinutes(minutes + ""));
        timeResultBuilder.append(" and ");
        timeResultBuilder.append(AppUtils.formatSeconds((time - (minutes * 60)) + ""));
        timeResultText.setText(timeResultBuilder.toString());
    }

    /**
     * Reveals every answer, closes the sheet and stops the clock at "00:00"; after this
     * onOptionClick refuses further answers.
     */
    public void showAns(View v) {
        quizAdapter.revealAll = true;
        onCloseMCQResultBootmSheet(null);
        cancelTimer();
        timeRemainingText.setText("00:00");
    }

    public void showPopup(View v) {
        PopupMenu popup = AppUtils.createThemedPopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.mcq_menu, popup.getMenu());
        // Only the item for switching away from the current "a8" mode stays visible.
        if (PrefUtils.getBoolean(this, "a8", true)) {
            popup.getMenu().findItem(R.id.completion).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.instant_result).setVisible(false);
        }

        // Shortcut items appear only from API level 26, and then only the one that matches whether
        // the shortcut exists; below that both are removed.
        if (Build.VERSION.SDK_INT >= 26) {
            if (AppUtils.hasDynamicShortcut(this, 1)) {
                popup.getMenu().removeItem(R.id.create_shortcut);
            } else {
                popup.getMenu().removeItem(R.id.remove_shortcut);
            }
        } else {
            popup.getMenu().removeItem(R.id.create_shortcut);
            popup.getMenu().removeItem(R.id.remove_shortcut);
        }
        popup.show();
    }

}
