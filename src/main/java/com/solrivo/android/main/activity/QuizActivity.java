/*
 * Runs a multiple-choice quiz split into 117 levels of ten questions (the last holds fewer),
 * keeping all progress in preferences: "b67" is the current level index, "b65" the current
 * question index, "b66" a string of '0'/'1' marks for the level's questions, and "b68" whether the
 * whole quiz is finished. Four stacked layouts (initial, question, answer, complete) are switched
 * by visibility. refreshScreen leads to showInitialLayout or showNextQuestion; an option click
 * goes through checkAnswer, which records the mark and shows the answer, and onBacktoNewQuestion
 * then advances the level or asks for the next question. updateProgressMax must follow every level
 * change so the count, marks and progress bar match the new level.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import com.rey.material.app.BottomSheetDialog;
import drawable.RoundedBackground;
import theme.ColorPalette;

public class QuizActivity extends BannerAppCompatActivity
{
	/**
	 * Holds the pixel text sizes applied to every label in onCreate.
	 */
	public SettingsCache displayConfig;

	public View initialLayout;
	public View questionLayout;
	public View answerLayout;
	public View completeLayout;

	public TextView questionText;
	public TextView ansWrongTitleText;
	public TextView ansTitleText;
	public TextView ansText;
	public TextView ansMeaningText;
	public TextView ansDetailsText;
	public TextView answerQuestionText;
	public TextView remainingText;
	public TextView initialLevelTitle;
	public TextView resetQuizText;
	public TextView yesText;
	public TextView noText;
	public TextView quizContinueText;
	public TextView initialYesText;
	public TextView initialNoText;

	public TextView optionText1;
	public TextView optionText2;
	public TextView optionText3;
	public TextView optionText4;

	public TextView title;
	public TextView nextQuestionButton;

	/**
	 * While true, refreshScreen shows the initial layout instead of a question, so each start or
	 * reset begins on the level screen.
	 */
	public boolean freshStart = true;
	/**
	 * Number of questions in the current level; 10 everywhere except the last level, where
	 * updateProgressMax lowers it. Every substring of the marks string is cut to this length.
	 */
	public int levelQuestionCount = 10;
	public boolean answerShown = false;

	public BottomSheetDialog bottomSheet;
	public View helpView;

	public RelativeLayout mainLayout;
	/**
	 * One coloured cell per level in the bottom strip; cells before the current level are painted
	 * as finished.
	 */
	public TextView[] levelTextView;
	public SeekBar progressBar;


	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The theme is applied before super.onCreate so the inflated views pick it up.
		AppUtils.applyTheme(this);

		// The title feature must be requested before setContentView; any failure here, such as a
		// missing action bar, is ignored and setup continues.
		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getSupportActionBar().hide();
		}
		catch(Exception e)
		{

		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		AppUtils.applyWindowSettings(this);

		// Text sizes are given in raw pixels (COMPLEX_UNIT_PX), so the values from this cache are
		// used unscaled.
		displayConfig = SettingsCache.getInstance(this);


		questionLayout=findViewById(R.id.display_question_layout);
		answerLayout=findViewById(R.id.display_ans_layout);
		initialLayout=findViewById(R.id.display_initial_layout);
		completeLayout=findViewById(R.id.display_complete_layout);

		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		progressBar = (SeekBar) findViewById(R.id.seekBar1);


		title = (TextView) findViewById(R.id.title);
		questionText = (TextView) findViewById(R.id.id_level_game_question);

		optionText1 = (TextView) findViewById(R.id.id_level_game_option_1);
		optionText2 = (TextView) findViewById(R.id.id_level_game_option_2);
		optionText3 = (TextView) findViewById(R.id.id_level_game_option_3);
		optionText4 = (TextView) findViewById(R.id.id_level_game_option_4);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.titleTextSize);
		questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.questionTextSize);

		optionText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.optionTextSize);
		optionText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.optionTextSize);
		optionText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.optionTextSize);
		optionText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.optionTextSize);

		remainingText = (TextView) findViewById(R.id.remaining_question_to_ans);

		ansWrongTitleText = (TextView) findViewById(R.id.game_level_ans_wrong_title);
		ansTitleText = (TextView) findViewById(R.id.game_level_ans_title);
		ansText = (TextView) findViewById(R.id.game_level_ans);
		ansMeaningText = (TextView) findViewById(R.id.game_level_ans_bangla_meaning);
		ansDetailsText = (TextView) findViewById(R.id.game_level_ans_details);
		answerQuestionText = (TextView) findViewById(R.id.id_level_game_ans_question);


		nextQuestionButton = (TextView) findViewById(R.id.nextQuestion);

		ansWrongTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.titleTextSize);
		ansTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.titleTextSize);
		nextQuestionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.titleTextSize);

		answerQuestionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.answerTextSize);
		ansText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.answerTextSize);
		ansMeaningText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.answerTextSize);

		ansDetailsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.optionTextSize);

		initialLevelTitle = (TextView) findViewById(R.id.initial_level_title);
		resetQuizText = (TextView) findViewById(R.id.reset_quiz);
		yesText = (TextView) findViewById(R.id.yes);
		noText = (TextView) findViewById(R.id.no);
		quizContinueText = (TextView) findViewById(R.id.quiz_continue);
		initialYesText = (TextView) findViewById(R.id.initial_yes);
		initialNoText = (TextView) findViewById(R.id.initial_no);


		initialLevelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.dialogTextSize);
		resetQuizText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.dialogTextSize);
		yesText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.dialogTextSize);
		noText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.dialogTextSize);
		quizContinueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.dialogTextSize);
		initialYesText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.dialogTextSize);
		initialNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.dialogTextSize);

		remainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayConfig.noteTextSize);





		LinearLayout bottomll = (LinearLayout) findViewById(R.id.bottom_layout);
		// Width 0 with weight 1 makes the 117 cells share the strip's width equally, separated by
		// a 2 px left margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.leftMargin = 2;
		levelTextView = new TextView[117];
		for (int i = 0; i < levelTextView.length; i++)
		{
			levelTextView[i] = new TextView(this);
			levelTextView[i].setLayoutParams(params);
			levelTextView[i].setBackgroundColor(getResources().getColor(R.color.level_intial_color));
			bottomll.addView(levelTextView[i]);
		}




		// A finished quiz goes straight to the complete screen; otherwise the level size is set
		// first because refreshScreen and later steps cut the marks string to levelQuestionCount.
		if (PrefUtils.getBoolean(this, "b68", false))
		{
			showCompleteLayout();
		}
		else
		{
			updateProgressMax();
			refreshScreen();
		}

        initAdsView("ca-app-pub-0000000000000000/0000000000");
	}

	public final void showInitialLayout()
	{
		questionLayout.setVisibility(View.INVISIBLE);
		answerLayout.setVisibility(View.INVISIBLE);
		initialLayout.setVisibility(View.VISIBLE);
		completeLayout.setVisibility(View.INVISIBLE);

		TextView text = (TextView) findViewById(R.id.initial_level_title);
		// Shows the zero-based level index plus one, so level index 0 reads as "level 1 of 117".
		text.setText("You are now on level " + (PrefUtils.getInt(this, 0,
				"b67") + 1) + " of 117");
		int levelNumber = PrefUtils.getInt(this, 0,
				"b67");
		// With level index 5, cells 0 to 4 turn to the finished colour; later cells keep whatever
		// colour they already have.
		for (int i = 0; i < levelNumber; i++)
		{
			levelTextView[i].setBackgroundColor(getResources().getColor(R.color.level_finish_color));
		}

	}

	public void onYesClick(View v)
	{
		showNextQuestion();
	}

	/**
	 * Deletes all four progress keys, so every later read falls back to its default: level 0,
	 * question 0, twenty '0' marks and not finished. freshStart is set before refreshScreen so the
	 * initial layout is shown rather than a question.
	 */
	public void onResetClick(View v)
	{
		PrefUtils.remove(this, "b67");
		PrefUtils.remove(this, "b65");
		PrefUtils.remove(this, "b66");
		PrefUtils.remove(this, "b68");
		levelQuestionCount = 10;
		updateProgressMax();

		for (int i = 0; i < levelTextView.length; i++)
		{
			levelTextView[i].setBackgroundColor(getResources().getColor(R.color.level_intial_color));
		}
		freshStart = true;
		refreshScreen();
	}

	public void onNoClick(View v)
	{
		finish();
	}

	public void onShowInfoClick(View v)
	{
		bottomSheet = new BottomSheetDialog(this);
		// -2 is the platform's WRAP_CONTENT value, so the sheet is only as tall as the help
		// content.
		bottomSheet.heightParam(-2);
		View view = LayoutInflater.from(this).inflate(R.layout.quiz_help, null);
		RoundedBackground background = new RoundedBackground();
		int bgColor = ColorPalette.backgroundColor;
		view.setBackground(background);
		WindowManager.LayoutParams params = bottomSheet.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		// verticalMargin is a fraction of screen height: for example 48 dp at density 3 gives 144
		// px, and on a 2400 px tall screen that is 0.06.
		params.verticalMargin = (float) AppUtils.dpToPx(getResources(), 48) / getResources().getDisplayMetrics().heightPixels;
		bottomSheet.contentView(view);
		bottomSheet.show();
		helpView = view;
	}

	/**
	 * Picks the question to show for the current level or, when none is left, moves to the next
	 * level and shows the initial layout.
	 */
	public final void showNextQuestion()
	{
		questionLayout.setVisibility(View.VISIBLE);
		answerLayout.setVisibility(View.INVISIBLE);
		initialLayout.setVisibility(View.INVISIBLE);

		completeLayout.setVisibility(View.INVISIBLE);

		// Stays -1 when no unanswered question is found, which selects the level-advance branch
		// below.
		int a = -1;

		int currentQuestionNumber = PrefUtils.getInt(this, 0,
				"b65");
		String markDown = PrefUtils.getString(this, "b66",
				"00000000000000000000");
		// If every mark of the level is '1', no search happens, a stays -1 and the level advances.
		if (markDown.substring(0,levelQuestionCount).contains("0"))
		{
			if (!isLevelOpen(currentQuestionNumber))
			{
				int levelNumber = PrefUtils.getInt(this, 0,
						"b67");
				// Level index 3 covers questions 30 to 39; the end is clamped so the last level
				// stops at 1168.
				int start = levelNumber * 10;
				int end = start + 10;

				// 1168 is the total number of questions
				if (end > 1168)
				{
					end = 1168;
				}
				int i;
				// First searches forward from the stored question; for example at question 37 with
				// 38 and 39 answered it finds nothing and the next loop restarts from 30. The
				// chosen index is saved to "b65" so checkAnswer grades that question.
				for (i = currentQuestionNumber; i < end; i++)
				{
					if (isLevelOpen(i))
					{
						a = i;
						PrefUtils.putInt(this, i,
								"b65");
						break;
					}
				}
				if (a < 0)
				{
					for (i = start; i < end; i++)
					{
						if (isLevelOpen(i))
						{
							a = i;
							PrefUtils.putInt(this, i,
									"b65");

							break;
						}
					}
					if (a < 0)
					{
						for (i = start; i < end; i++)
						{
							if (isLevelOpen(i))
							{
								a = i;
								PrefUtils.putInt(this, i,
										"b65");

								break;
							}
						}
					}
				}

			}
			else
			{
				a = currentQuestionNumber;
			}
		}
		if (a >= 0)
		{
			// Columns 1 to 4 of a question row are the option texts, each passed through
			// resolveLocalized in case it holds a question index.
			questionText.setText(PrefUtils.questions[a][0]);
			optionText1.setText(resolveLocalized(PrefUtils.questions[a][1]));
			optionText2.setText(resolveLocalized(PrefUtils.questions[a][2]));
			optionText3.setText(resolveLocalized(PrefUtils.questions[a][3]));
			optionText4.setText(resolveLocalized(PrefUtils.questions[a][4]));

		}

		else
		{
			// The level index is written first and then re-read, so the new "b65" is the first
			// question of the new level, e.g. level 4 starts at 40.
			PrefUtils.putInt(this,
					PrefUtils.getInt(this, 0,
							"b67") + 1, "b67");
			PrefUtils.putInt(this,
					PrefUtils.getInt(this, 0,
							"b67") * 10, "b65");
			updateProgressMax();
			showInitialLayout();
		}
	}

	/**
	 * True only when the current level is fully answered and it is the last level: level 116 gives
	 * 1170 >= 1168, level 115 gives 1160 and is not complete.
	 */
	public final boolean isGameComplete()
	{
		String markDown = PrefUtils.getString(this, "b66",
				"00000000000000000000");
		int levelNumber = PrefUtils.getInt(this, 0,
				"b67");
		return !markDown.substring(0, levelQuestionCount).contains("0") &&
				((levelNumber + 1) * 10 >= 1168);
	}

	/**
	 * A question counts as open when it lies before the end of the current level and its mark is
	 * not '1'; the position in the marks string is the index modulo 10, so question 37 reads
	 * character 7.
	 */
	public final boolean isLevelOpen(int currentQuestionNumber)
	{
		int levelNumber = PrefUtils.getInt(this, 0,
				"b67");
		int start = levelNumber * 10;
		int end = start + 10;

		if (end > 1168)
		{
			end = 1168;
		}
		if (currentQuestionNumber >= end)
		{
			return false;
		}

		// One character per question of the level; '1' marks a correctly answered one
		String markDown =
				PrefUtils.getString(this, "b66", "00000000000000000000");

		char c = markDown.toCharArray()[currentQuestionNumber % 10];
		if (c == '1')
		{
			return false;
		}

		return true;
	}

	/**
	 * Shows a question only when the level still has unanswered questions and this is not a fresh
	 * start; otherwise it clears freshStart and shows the level screen, so the next call continues
	 * into questions.
	 */
	public final void refreshScreen()
	{
		String markDown =
				PrefUtils.getString(this, "b66", "00000000000000000000");
		if (markDown.substring(0, levelQuestionCount).contains("0") && !freshStart)
		{
			if (isGameComplete())
			{
				showCompleteLayout();
			}
			else
			{
				showNextQuestion();
			}
		}
		else
		{
			freshStart = false;
			showInitialLayout();
		}
	}

	/**
	 * Counts '0' marks in the level's part of the string by removing them and comparing lengths:
	 * "1101000000" gives 10 - 3 = 7.
	 */
	public final int countRemaining()
	{
		String markDown = PrefUtils.getString(this, "b66",
				"00000000000000000000");
		String sub = markDown.substring(0,levelQuestionCount);
		return sub.length() - sub.replace("0", "")
				.length();
	}

	public final void checkAnswer(int opt)
	{
		int currentQuestionNumber = PrefUtils.getInt(this, 0,
				"b65");
		// Column 5 of a question row holds the number (1 to 4) of the correct option column,
		// compared with the option tag.
		if (Integer.parseInt(PrefUtils.questions[currentQuestionNumber][5]) == opt)
		{
			ansTitleText.setVisibility(View.VISIBLE);
			ansWrongTitleText.setVisibility(View.INVISIBLE);
			String readMarkDown =
					PrefUtils.getString(this, "b66", "00000000000000000000");
			// Rebuilds the marks string with a '1' at the question's position; for question 37,
			// character 7 becomes '1' and the rest is kept.
			String partOne = readMarkDown.substring(0, currentQuestionNumber % 10);
			String partTwo = readMarkDown.substring((currentQuestionNumber % 10) + 1);
			String writeMarkDown = partOne + "1" + partTwo;
			PrefUtils.putString(this, "b66", writeMarkDown);

		}
		else
		{
			ansTitleText.setVisibility(View.INVISIBLE);
			ansWrongTitleText.setVisibility(View.VISIBLE);
		}
		answerQuestionText.setText(PrefUtils.questions[currentQuestionNumber][0]);
		// Uses the column number stored in column 5 to fetch the correct option text, whether or
		// not the user chose it.
		ansText.setText(PrefUtils.questions[currentQuestionNumber][Integer.parseInt(PrefUtils.questions[currentQuestionNumber][5])]);

		String details = AppUtils.getDetails(AppUtils.getDatabase(QuizActivity.this), PrefUtils.questions[currentQuestionNumber][0]);

		if (details == null)
		{
			ansDetailsText.setVisibility(View.INVISIBLE);
		}
		else
		{
			ansDetailsText.setVisibility(View.VISIBLE);
			ansDetailsText.setText("Details: "+details);
		}
		int remaining = countRemaining();
		String remainingStr;
		if (remaining == 0)
		{
			remainingStr = "Congratulation you have completed this level";
		}
		else if (remaining == 1)
		{
			remainingStr = "One more question remaining";
		}
		else
		{
			remainingStr = remaining + " questions remaining to complete this level";
		}
		remainingText.setText(remainingStr);
		String meaning = AppUtils.getMeaning(AppUtils.getDatabase(QuizActivity.this), PrefUtils.questions[currentQuestionNumber][0]);

		if (meaning == null)
		{
			// With no meaning the view is collapsed to zero height instead of being hidden.
			ansMeaningText.setHeight(0);
		}
		else
		{
			ansMeaningText.setMinLines(0);
			ansMeaningText.setMaxLines(Integer.MAX_VALUE);
			ansMeaningText.setText("Meaning: "+meaning);
		}

		// The bar shows answered questions, e.g. 10 questions with 7 remaining gives progress 3.
		progressBar.setProgress(levelQuestionCount - countRemaining());
		// The stored index moves on after both right and wrong answers, so showNextQuestion starts
		// its search after this question.
		currentQuestionNumber = currentQuestionNumber + 1;
		PrefUtils.putInt(this, currentQuestionNumber,
				"b65");

		Animation a = AnimationUtils.loadAnimation(mainLayout.getContext(), R.anim.flip1);
		Animation b = AnimationUtils.loadAnimation(mainLayout.getContext(), R.anim.flip2);
		// Starts the first flip animation on the main layout and hands the second one to the
		// listener.
		a.setAnimationListener(new QuizAnimationListener(this, mainLayout, b));
		mainLayout.startAnimation(a);
	}

	public void onLevelGameOptionClick(View vv)
	{
		try
		{
			// Each option view's tag holds its option number; a missing or non-numeric tag only
			// prints the exception.
			int ans = Integer.parseInt(vv.getTag().toString());
			checkAnswer(ans);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onViewClick(View v)
	{

	}

	/**
	 * If the level is fully answered it either marks the whole quiz finished or moves to the next
	 * level's first question and its initial screen; otherwise refreshScreen continues with the
	 * next open question.
	 */
	public void onBacktoNewQuestion(View button)
	{
		String markDown = PrefUtils.getString(this, "b66",
				"00000000000000000000");
		if (!markDown.substring(0,levelQuestionCount).contains("0"))
		{
			if (isGameComplete())
			{
				PrefUtils.putBoolean(this, "b68", true);
				showCompleteLayout();
			}
			else
			{
				PrefUtils.putInt(this,
						PrefUtils.getInt(this, 0,
								"b67") + 1, "b67");
				PrefUtils.putInt(this,
						PrefUtils.getInt(this, 0,
								"b67") * 10, "b65");
				updateProgressMax();
				showInitialLayout();
			}
		}
		else
		{
			refreshScreen();
		}


		Animation a = AnimationUtils.loadAnimation(mainLayout.getContext(), R.anim.flip1);
		Animation b = AnimationUtils.loadAnimation(mainLayout.getContext(), R.anim.flip2);
		a.setAnimationListener(new QuizAnimationListener(this, mainLayout, b));
		mainLayout.startAnimation(a);
	}

    public void onCloseBottomSheet(View v)
    {
        try
        {
            if (bottomSheet != null)
            {
                bottomSheet.dismiss();
                // Clearing the reference makes a second close call do nothing.
                bottomSheet = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	// An option holding a question index is replaced by that question's answer text
	public static String resolveLocalized(String mId) {
	    String mLocalized;
        try {
            mLocalized = PrefUtils.questions[Integer.parseInt(mId)][Integer.parseInt(PrefUtils.questions[Integer.parseInt(mId)][5])];
        }
        catch(Exception e) {
	        mLocalized = mId;
        }

        return mLocalized;
    }

	public final void showCompleteLayout()
	{

		questionLayout.setVisibility(View.INVISIBLE);
		answerLayout.setVisibility(View.INVISIBLE);
		initialLayout.setVisibility(View.INVISIBLE);

		// Fills a second strip with 117 cells, all in the finished colour.
		LinearLayout bottomll = (LinearLayout) findViewById(R.id.final_bottom_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.leftMargin = 2;


		for (int i = 0; i < levelTextView.length; i++)
		{
			TextView textView = new TextView(this);
			textView.setLayoutParams(params);
			textView.setBackgroundColor(getResources().getColor(R.color.level_finish_color));
			bottomll.addView(textView);

		}

		completeLayout.setVisibility(View.VISIBLE);
	}


	public final void updateProgressMax()
	{
		int levelNumber = PrefUtils.getInt(this, 0,
				"b67");
		// For level 116, end is 1170, so two are subtracted and the count becomes 8.
		int end = (levelNumber + 1) * 10;
		// The last level holds fewer questions
		if (end >= 1168)
		{
			levelQuestionCount -= (end - 1168);
		}
		String markDown = PrefUtils.getString(this, "b66",
				"00000000000000000000");
		String sub = markDown.substring(0, levelQuestionCount);
		// When the stored marks are all '1' for this level, they are removed so reads fall back to
		// all '0' for the new level.
		if (!sub.contains("0"))
		{
			PrefUtils.remove(this, "b66");
		}
		progressBar.setMax(levelQuestionCount);
	}

	@Override
	public final void onDestroy()
	{
		String markDown = PrefUtils.getString(this, "b66",
				"00000000000000000000");
		// Saves a completed level on exit in the same way as onBacktoNewQuestion, either marking
		// the quiz finished or moving to the next level's first question, so finished work is kept
		// when the screen closes before that button is pressed.
		if (!markDown.substring(0,levelQuestionCount).contains("0"))
		{
			if (isGameComplete())
			{
				PrefUtils.putBoolean(this, "b68", true);
			}
			else
			{
				PrefUtils.putInt(this,
						PrefUtils.getInt(this, 0,
								"b67") + 1, "b67");
				PrefUtils.putInt(this,
						PrefUtils.getInt(this, 0,
								"b67") * 10, "b65");
			}
		}
		super.onDestroy();
	}
}
