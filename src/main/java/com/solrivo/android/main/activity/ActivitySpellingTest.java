/*
 * Runs a timed spelling game. Each word pair shows its prompt, fills a board with one empty cell
 * per answer letter, and lays the answer's letters out shuffled as tappable circles. Letter taps
 * go to ClickActionListener instances and the repeating timer runs a DelayedTask; both receive
 * this activity and share its counters (wordIndex, placedLetterCount, points, correctCount,
 * wrongCount). The expected order is: reloadData binds views and resets scores, onStartClick runs
 * a DelayedAction, and onNextQuestionClick calls loadQuestion and then startTimer. onWordAnswered
 * stops the timer, reveals the answer, charges an unfinished word and advances to the next word or
 * to the result screen. Settings chosen from the popup menu are stored as preferences under short
 * keys.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.view.CircleCountView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import app.support.DialogShower;
import callback.QuizCallback;
import app.model.ProgressCalculator;
import app.model.SecondaryProgressCalculator;
import com.rey.material.app.DialogFragment;

public class ActivitySpellingTest extends DBhandlerActivity implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, QuizCallback {
	/**
	 * Pairs in quiz order: first is the prompt shown in questionText, second is the spelling the
	 * player must build.
	 */
	public final ArrayList<StringPair> words = new ArrayList<StringPair>();
	public final int wordLimit = 20;
	public View bottomSheetView;
	public LinearLayout levelFinishLayout;
	public boolean isLightTheme;
	/**
	 * Milliseconds allowed for the current word, set by loadQuestion to 4000 per letter.
	 */
	public int timeLimit = 0;
	/**
	 * Letters placed so far for the current word; onWordAnswered compares it with the word length
	 * to decide whether the word still counts as wrong.
	 */
	public int placedLetterCount = 0;
	public int wordIndex = 0;
	/**
	 * Lowered by one for every unfinished word, so it can go below zero.
	 */
	public int points = 0;
	public int correctCount = 0;
	public int wrongCount = 0;
	public int answeredCount = 0;
	public ImageView rightArrow;
	public View bottomBar;
	/**
	 * Starting value for the unused local which1 in showOptionDialog.
	 */
	public static final int defaultValue = 0;
	public TextView startGameText;

	public LinearLayout board, questionBoard;
	public TextView questionText, nextQuestionText,wrongCountText,correctCountText;
	/**
	 * One cell per answer letter, rebuilt on every loadQuestion.
	 */
	public TextView[] answerViews;

	public TextView bonusText;
	public TextView answerText;
	public TextView totalScoreText ;
	
	public ProgressBar progressBar;
	/**
	 * At most one timer runs at a time; every start or pause cancels the old one and drops the
	 * reference.
	 */
	public Timer timer;
	/**
	 * Looks the label up in the current bottom sheet, so a sheet must be showing. A count of 0
	 * hides the label and 7 shows "7".
	 */
	public final void setCountText(int count, int res) {		
		TextView t = (TextView) bottomSheetView.findViewById(res);
		if (count == 0) {
			t.setVisibility(View.GONE);
			return;
		}
		t.setVisibility(View.VISIBLE);
		t.setText(count + "");
	}

	/**
	 * Past the last word it shows the result screen as a side effect and returns "", so callers
	 * see length 0.
	 */
	public final String getCurrentWord() {
		if (wordIndex < words.size()) {
			return words.get(wordIndex).second;
		}
		showResult();
		return "";
	}

	/**
	 * Clears both boards and the prompt so no old letters stay tappable behind the result panel.
	 */
	public final void showResult() {
		levelFinishLayout.setVisibility(View.VISIBLE);
		resetAnswerState();
		board.removeAllViews();
		questionBoard.removeAllViews();		
		((TextView) findViewById(R.id.tv_correct)).setText("Correct Ans: " + correctCount);		
		((TextView) findViewById(R.id.tv_total)).setText("Total Words: " + words.size());
		((TextView) findViewById(R.id.tv_point)).setText("Total Points: " + points);
		
		questionText.setText("");
		
	}

	@SuppressWarnings("deprecation")
	public final void resetAnswerState() {
		answerText.setVisibility(View.GONE);
		nextQuestionText.setTextColor(getResources().getColor(R.color.black50PercentColor));
		AppUtils.setImageTint(this, rightArrow, R.color.black50PercentColor);
		bottomBar.setEnabled(false);
		bottomBar.setClickable(false);
	}
	
	/**
	 * Leaves the word list and answeredCount alone; only the per-round counters and their labels
	 * go back to zero.
	 */
	public final void resetScores(){
		wordIndex = 0;
		placedLetterCount = 0;
		correctCount = 0;
		wrongCount = 0;
		points = 0;
		totalScoreText.setText("0");
		correctCountText.setText("0");
		wrongCountText.setText("0");
	}

	/**
	 * The counters are cleared before the guard, so they are reset even when no word is left.
	 */
	public final void loadQuestion() {
		placedLetterCount = 0;
		answeredCount = 0;
		if (words == null || wordIndex >= words.size())
			return;

		questionText.setText((words.get(wordIndex).first));
		// For example, a 5-letter word gets 5 × 4000 = 20000 ms.
		timeLimit = getCurrentWord().length() * 4000;
		
		// Progress is always on a 0–100 scale, whatever the time limit is.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		String ansStr = getCurrentWord();
		answerViews = new TextView[ansStr.length()];
		board.removeAllViews();		
		// Zero width with weight 1 splits the board width evenly among the letter cells.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.weight = 1f;
		params.setMargins(2, 1, 2, 1);

		for (int i = 0; i < ansStr.length(); i++) {
			answerViews[i] = new TextView(ActivitySpellingTest.this);

			answerViews[i].setLayoutParams(params);
			if (isLightTheme) {
				answerViews[i].setBackground(getResources().getDrawable(R.drawable.spelling_test_char_background));
			} else {
				answerViews[i].setBackground(getResources().getDrawable(R.drawable.spelling_test_char_background_black));
			}
			
			answerViews[i].setText("");
			answerViews[i].setGravity(Gravity.CENTER);
			answerViews[i].setTextSize(getResources().getInteger(R.integer.spelling_answer_board_text));
			answerViews[i].setMinWidth(40);
			board.addView(answerViews[i]);
		}
		final String ans = getCurrentWord();
		questionBoard.removeAllViews();

		// Shuffling positions instead of characters gives a repeated letter one circle for each
		// occurrence.
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < ans.length(); i++) {
			indexes.add(i);
		}
		Collections.shuffle(indexes);

		// shuffled letters are laid out in up to 4 rows of 4
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Four rows are always added, some possibly empty, and at most 16 letters are placed. A
		// 6-letter word fills rows of 4, 2, 0 and 0.
		for (int i = 0, k = 0; i < 4; i++) {
			LinearLayout myLayoutHorizontal = new LinearLayout(ActivitySpellingTest.this);
			myLayoutHorizontal.setLayoutParams(p);
			myLayoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < 4 && k < getCurrentWord().length(); j++) {
				int index = indexes.get(k++);
				CircleCountView t = (CircleCountView) LayoutInflater.from(ActivitySpellingTest.this).inflate(R.layout.circular_text,null);
				t.text = ans.charAt(index) + "" ;
				t.invalidate();
				myLayoutHorizontal.addView(t);
				// Every circle gets its own listener bound to this activity.
				t.setOnClickListener(new ClickActionListener(ActivitySpellingTest.this, 2));
			}
			questionBoard.addView(myLayoutHorizontal);
		}
	}

	/**
	 * Stored under "a25", the key the settings menu reads with a default of 20.
	 */
	public final void saveWordCount(int count) {
		PrefUtils.putInt(ActivitySpellingTest.this, count, "a25");
	}

	/**
	 * Flips the checkbox, saves its new state under the given key, then recounts the words so the
	 * bucket labels match the new selection.
	 */
	public final void toggleOption(View view, int optionSelection, String key) {
		CompoundButton box = (com.rey.material.widget.CompoundButton) view.findViewById(optionSelection);
		box.setChecked(box.isChecked() ? false : true);
		PrefUtils.putBoolean(ActivitySpellingTest.this, key, box.isChecked() ? true : false);
		updateWordCounts();		
	}

	/**
	 * Entries are matched to the six options by position. If the array is shorter, as with the
	 * four-entry array from the source radios, the out-of-range read ends the loop inside the try
	 * and the remaining options keep their state.
	 */
	public final void setOptionChecks(boolean[] checks) {
		int[] optionIds = new int[] { R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4, R.id.cb_option5, R.id.cb_option6 };
		try {
			for (int i = 0; i < optionIds.length; i++) {
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(optionIds[i])).setChecked(checks[i]);
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	public final void onWordAnswered() {
		// Stopping the timer first keeps the task from firing again for a word that is already
		// finished.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		answerText.setVisibility(View.VISIBLE);
		nextQuestionText.setTextColor(getResources().getColor(R.color.right_ans));
		AppUtils.setImageTint(ActivitySpellingTest.this, rightArrow, R.color.right_ans);
		bottomBar.setEnabled(true);
		bottomBar.setClickable(true);
		
		// an ad is shown at most once every 2 minutes
		try {
			// Any exception from the ad helper is caught, so a failed ad never stops the scoring
			// below.
			DialogShower aController =  DialogShower.instance;
			if (System.currentTimeMillis() - aController.lastShownTime >= 120000L) {
				aController.showAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Read before wordIndex is advanced, so the answer shown belongs to the word just
		// finished.
		answerText.setText(getCurrentWord());

		// A word not fully placed, as when the time runs out, is scored wrong; a finished word
		// was already credited as it was completed.
		if (getCurrentWord().length() > placedLetterCount) {
			points--;
			wrongCount++;
			wrongCountText.setText(wrongCount + "");
			totalScoreText.setText(points + "");
		}

		// With 20 words, finishing index 19 makes it 20 and opens the result screen. Otherwise the
		// next word waits for the bottom bar.
		if (++wordIndex >= words.size()) {
			showResult();
		}
	}

	/**
	 * SecondaryProgressCalculator works out the counts in its constructor. The three buckets go to
	 * text_1, text_2 and text_3, and a total of zero warns that no word type is selected.
	 */
	public final void updateWordCounts() {		
		ProgressCalculator p = new SecondaryProgressCalculator(this);
		setCountText(p.firstBucket, R.id.text_1);
		setCountText(p.thirdBucket, R.id.text_3);
		setCountText(p.secondBucket, R.id.text_2);

		if (p.total() == 0) {
			AppUtils.showToast(this, 1, "At least one word type should be checked to generate word list");
		}
	}	
	
	@Override
	public final void dismissBottomSheet() {	
		startTimer();
	}
	
	@Override
	public final void dismissPopups() {		
	}
	
	/**
	 * The task first runs after 10 ms and then every 100 ms on the Timer's own background thread,
	 * not on the UI thread.
	 */
	public final void startTimer(){
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		timer = new Timer();
		timer.schedule(new DelayedTask(this, 0), 10, 100);
	}

	/**
	 * The utterance id depends on preference "b4": it is "dead_end" when that is off, otherwise
	 * "couple:" followed by the current prompt. The tapped view's own text is what gets spoken.
	 */
	public void onAnsClick(View view) {
		if(!PrefUtils.getBoolean(ActivitySpellingTest.this, "b4" , false)){
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
		}else{
			params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "couple:"+questionText.getText().toString());
		}
		speakInstantWord(((TextView)view).getText().toString(),tts1, params);
	}


	public void onCancelClick(View view) {
		finish();
	}


	public void onCloseMCQResultBootmSheet(View v) {
		dissmissBottomSheet();
	}

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        isLightTheme = AppUtils.isNotNightMode(this);
        try{getSupportActionBar().hide();}catch(Exception ex){ex.printStackTrace();}
		this.setContentView(R.layout.activity_spelling);
		AppUtils.applyWindowSettings(this);
	}

	
	@Override
	public final void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Closes the result sheet, zeroes the counters, then starts a new round the same way the start
	 * button does.
	 */
	public void onGenerateQuestionAgain(View view) {
		onCloseMCQResultBootmSheet(null);
		resetScores();
		onStartClick(null);
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.time_frame) {
			showOptionDialog(6);
			return true;
		}
		if (itemId == R.id.question_source) {
			bottomSheetView = showBottomSheetDialog(R.layout.mcq_question_source, false);
			((TextView) bottomSheetView.findViewById(R.id.text_source)).setText(" Word Source");
			// Stored source 0–3 checks option 1–4. Any other value leaves every option unchecked.
			int source = PrefUtils.getInt(ActivitySpellingTest.this, 0, "a20");
			switch (source) {
			case 0:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(true);
				break;
			case 1:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(true);
				break;
			case 2:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(true);
				break;
			case 3:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(true);
				break;
			default:
				break;
			}
			return true;
		}
		
		if (itemId == R.id.number_of_question) {
			bottomSheetView = showBottomSheetDialog(R.layout.mcq_question_number_setting, false);
			// Defaults to 20 words. A stored count outside 10, 15, 20, 25, 30 and 50 leaves every
			// option unchecked.
			int checked = PrefUtils.getInt(ActivitySpellingTest.this, 20, "a25");
			((TextView) bottomSheetView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");
			int[] n = new int[] {10, 15, 20, 25, 30, 50};
			int[] optionIds = new int[] { R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4, R.id.text_view_option5, R.id.text_view_option6 };
			for (int i = 0; i < optionIds.length; i++) {
				((TextView) bottomSheetView.findViewById(optionIds[i])).setText(""+n[i]+" words for Spelling");
			}
			
			switch (checked) {
			case 10:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(true);
				break;
			case 15:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(true);
				break;
			case 20:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(true);
				break;
			case 25:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(true);
				break;
			case 30:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option5)).setChecked(true);
				break;
			case 50:
				((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option6)).setChecked(true);
				break;
			default:
				break;
			}
			return true;
		}
		
		if (itemId == R.id.question_type) {
			bottomSheetView = showBottomSheetDialog(R.layout.mcq_type_setting, false);
			((TextView)bottomSheetView.findViewById(R.id.numb_questions)).setText(""+PrefUtils.getInt(ActivitySpellingTest.this, 20, "a25")+" words");
			((TextView)bottomSheetView.findViewById(R.id.text_type)).setText("Word Type");
			((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(PrefUtils.getBoolean(ActivitySpellingTest.this, "a21", true));
			((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(PrefUtils.getBoolean(ActivitySpellingTest.this, "a22", false));
			((com.rey.material.widget.CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(PrefUtils.getBoolean(ActivitySpellingTest.this, "a23", false));
			// The grammar-only row is hidden, so only the three word types can be chosen here.
			bottomSheetView.findViewById(R.id.layout_only_gramer).setVisibility(View.GONE);
			updateWordCounts();
			return true;
		}
		return false;
	}

	/**
	 * Returns to the start prompt after a finished round; the word list is kept.
	 */
	public void onNextLevelClick(View view) {
		levelFinishLayout.setVisibility(View.GONE);
		resetScores();
		startGameText.setVisibility(View.VISIBLE);
		return;
	}

	/**
	 * Does nothing once every word has been used; showResult has already run by then.
	 */
	public void onNextQuestionClick(View view) {
		resetAnswerState();
		if (wordIndex < words.size()) {
            loadQuestion();
            startTimer();
		}
	}


	/**
	 * Each word type has its own key: a21 (meaning) defaults to on, while a22 and a23 default to
	 * off in the menu.
	 */
	public void onQuestionTypeAntonym(View v) {
		toggleOption(v, R.id.cb_option3, "a23");
	}

	public void onQuestionTypeMeaning(View v) {
		toggleOption(v, R.id.cb_option1, "a21");
	}

	public void onQuestionTypeSynonym(View v) {
		toggleOption(v, R.id.cb_option2, "a22");
	}

	public void onSettingOption(View v) {
		showPopup(v);
	}

	/**
	 * Tags are 1-based. Tag "3" checks the third option and stores 2 under "a20". wordIndex is
	 * reset so a new source starts from the first word.
	 */
	public void onSettingQuestionSourceRadioButton(View view) {
		final int which = Integer.parseInt(view.getTag().toString());
		boolean[] checks = new boolean[4];
		checks[which - 1] = true;
		setOptionChecks(checks);
		wordIndex = 0;		
		PrefUtils.putInt(ActivitySpellingTest.this, which - 1, "a20");
	}

	/**
	 * Tags 1–6 map to 10, 15, 20, 25, 30 and 50 words. Any other tag checks an option but saves no
	 * count.
	 */
	public void onSettingRadioClick(View view) {
		final int which = Integer.parseInt(view.getTag().toString());
		boolean[] checks = new boolean[6];
		checks[which - 1] = true;
		setOptionChecks(checks);
		switch (which) {
		case 1:
			saveWordCount(10);
			break;
		case 2:
			saveWordCount(15);
			break;
		case 3:
			saveWordCount(20);
			break;
		case 4:
			saveWordCount(25);
			break;
		case 5:
			saveWordCount(30);
			break;
		case 6:
			saveWordCount(50);
			break;
		}
	}

	/**
	 * The DelayedAction with code 8 runs on a new thread, so its work stays off the UI thread.
	 */
	public void onStartClick(View view) {
		findViewById(R.id.initial_screen).setVisibility(View.GONE);
		new Thread(new DelayedAction(this, 8)).start();
	}
	
	
	/**
	 * Clearing first lets the shake start over even while an earlier shake is still running.
	 */
	public void setAnimation(View v){
		v.clearAnimation();
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		v.startAnimation(shake);
	}

	@Override
	public final void handleIntent(Intent intent) {
	}
	
	@Override
	public final void reloadData() {
		board = (LinearLayout) findViewById(R.id.board);
        questionBoard = (LinearLayout) findViewById(R.id.question_board);
        questionText = (TextView) findViewById(R.id.tv_question);
        levelFinishLayout = (LinearLayout)findViewById(R.id.level_finis_layout);
		totalScoreText = (TextView)findViewById(R.id.totalScore);
        TextView levelText = (TextView) findViewById(R.id.level);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		answerText = (TextView) findViewById(R.id.tv_answer);
		nextQuestionText = (TextView) findViewById(R.id.nextQuestion);
		rightArrow = (ImageView) findViewById(R.id.right_arrow);
		bottomBar = findViewById(R.id.bottom_bar);
		startGameText = (TextView)findViewById(R.id.tv_start_game);
		bonusText = (TextView) findViewById(R.id.tv_bonus);
		correctCountText = (TextView)findViewById(R.id.number_of_correct_ans);
		wrongCountText = (TextView)findViewById(R.id.number_of_wrong_answer);
		
		initAdsView("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		resetScores();
		// Sets up the speech parameters that onAnsClick fills in and passes on.
		initializeTTSParameter();		
	}
	
	@Override
	public final void prepareContent() {
		
	}
	

	/**
	 * Cancelling the timer pauses the current word while settings are open. dismissBottomSheet
	 * starts it again.
	 */
	public void showPopup(View v) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		androidx.appcompat.widget.PopupMenu popup = AppUtils.createThemedPopupMenu(this, v);
		popup.setOnMenuItemClickListener(this);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.spelling_menu, popup.getMenu());
		try {
			popup.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onDialogDismissed() {
	}

	@Override
	public final void showOptionDialog(final int which) {
		int theme = AppUtils.isNotNightMode(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
		SimpleDialog.Builder builder = new SimpleDialog.Builder(theme) {
			@Override
			public final void onNegativeActionClicked(DialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
				// Cancelling still reports the list's current selection to handleDialogResult.
				handleDialogResult(which, getSelectedIndex());
			}

			@Override
			public final void onPositiveActionClicked(DialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				int position = getSelectedIndex();
				int which1 = defaultValue;
				switch (which) {
				case 6:
					// Position 8 opens the custom range dialog; any other position is saved as is
					// under "b62".
					if(position == 8){
						showOptionDialog(7);
					}else{
						PrefUtils.putInt(ActivitySpellingTest.this, position, "b62");
					}
					break;
					
				case 7:
					long dateFrom = AppUtils.getStartOfDayMillis((DatePicker) dialog.getDialog().findViewById(R.id.date_from));
					long dateTo = AppUtils.getEndOfDayMillis((DatePicker) dialog.getDialog().findViewById(R.id.date_to));
					// Returning here keeps the earlier range: nothing is saved when the end falls
					// before the start.
					if (dateTo < dateFrom) {
						AppUtils.showToast(ActivitySpellingTest.this, 1, "Invalid time range, end date less than start date!!");
						return;
					}
					// Saves 8, the custom-range position, with the range stored as "from:to" in
					// milliseconds from the start of the first day to the end of the last.
					PrefUtils.putInt(ActivitySpellingTest.this, 8, "b62");
					PrefUtils.putString(ActivitySpellingTest.this, "b63", dateFrom+":"+dateTo);
					break;
				default:
					break;
				}
				
			}
		};
		if (configureDialog(which, builder)) {
		}else if (which == 6) {
			try {
				int selected = PrefUtils.getInt(this, 0, "b62");
				builder.items(AppUtils.getTimeRangeLabels(), selected);
				builder.title("Select date range");
				builder.positiveAction("OK");
				builder.negativeAction("CANCEL");
			} catch (Exception e) {
				AppUtils.showToast(this, 1, "Please try again");
			}			
		}else if (which == 7) {
			builder.title("Select date range-(From & To)");
			builder.positiveAction("OK");
			builder.negativeAction("CANCEL");
			builder.contentView(R.layout.dialog_date_reange);
		}

		// Errors from showing the dialog are caught and printed, so the activity keeps running.
		DialogFragment f = DialogFragment.newInstance(builder);
		try {
			f.show(getSupportFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
