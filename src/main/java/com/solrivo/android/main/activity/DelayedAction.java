/*
 * Runs the UI-side follow-ups of many screens from one class. Each mode casts target to the object
 * that posted it, often a callback or task whose own target or activity field leads to the screen,
 * and then updates that screen's views or state. Mode 8 builds the spelling list and posts mode
 * 30, and the clock modes 9, 15 and 29 advance a counter on every tick. A cast that does not fit
 * the mode throws ClassCastException, so each poster must use its own mode.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui2.BaseWordAdapter;

import com.solrivo.android.main.utility.AppUtils;

/**
 * Follow-up step posted by a background task; mode says which task posted it and how target is
 * cast.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 18: {
                // base: a page of the category list arrived (CategoryRefreshCallback 0)
                CategoryActivity activity = ((CategoryRefreshCallback) target).activity;
                // notifyDataSetChanged redraws the whole list, and then the note that
                // showSearchingText raised is hidden.
                activity.adapter.notifyDataSetChanged();
                activity.searchingText.setVisibility(View.GONE);
                break;
            }
            case 19: {
                // base: CategoryRefreshCallback 1, the same refresh without the searching note
                ((CategoryRefreshCallback) target).activity.adapter.notifyDataSetChanged();
                break;
            }
            case 8: {
                // The spelling test's start: its words are picked off the UI thread.
                ActivitySpellingTest test = (ActivitySpellingTest) target;
                // buildSpellingList gets the test's database, the int setting a20 (0 when it is
                // unset) and a SecondaryProgressCalculator for the test.
                java.util.ArrayList<String[]> list = AppUtils.buildSpellingList(test.database,
                        com.solrivo.android.main.utility.PrefUtils.getInt(test, 0, "a20"), new app.model.SecondaryProgressCalculator(test));
                // The old words are cleared first, so a restart does not append to the previous
                // round.
                test.words.clear();
                for (String[] row : list) {
                    StringPair pair = new StringPair();
                    // Only row[0] and row[1] are read, so every row needs at least two entries.
                    pair.first = row[0];
                    pair.second = row[1];
                    test.words.add(pair);
                }
                test.runOnUiThread(new DelayedAction(test, 30));
                break;
            }
            case 30: {
                // The spelling words are in: the first word is laid out and its clock starts.
                ActivitySpellingTest test = (ActivitySpellingTest) target;
                // An empty list brings back the initial screen with a toast, and no clock is
                // started.
                if (test.words.isEmpty()) {
                    AppUtils.showToast(test, 1, "No word found in this source and time range");
                    test.findViewById(com.bddroid.android.bosnian.R.id.initial_screen).setVisibility(View.VISIBLE);
                    break;
                }
                test.loadQuestion();
                test.startTimer();
                break;
            }
            case 9: {
                // Spelling clock, every 100 ms: a word whose time is up counts as answered. It runs
                // only while a word is on the board unanswered (the settings sheet restarts it).
                ActivitySpellingTest test = (ActivitySpellingTest) ((DelayedTask) target).target;
                // Counting stops when there is no timer, when all words are done, or while the
                // answer is showing, so a revealed answer freezes the bar.
                if (test.timer == null || test.wordIndex >= test.words.size() || test.answerText.getVisibility() == View.VISIBLE) break;
                test.answeredCount += 100;
                // answeredCount holds the elapsed ms for the current word. With timeLimit 5000,
                // after 25 ticks it is 2500 and the bar shows 50. A timeLimit of 0 shows 100 at
                // once instead of dividing by zero, and min caps the bar at 100.
                test.progressBar.setProgress(test.timeLimit == 0 ? 100 : Math.min(100, test.answeredCount * 100 / test.timeLimit));
                // With timeLimit 0, the first tick already reaches the limit, since 100 >= 0.
                if (test.answeredCount >= test.timeLimit) test.onWordAnswered();
                break;
            }
            case 11: {
                // The overlay has grown in: the word-matching result panel comes up.
                ActivityWordMatching game = (ActivityWordMatching) ((WordMatchingAnimationListener) target).target;
                // The panel step goes through the game's uiHandler as WordMatchingTask mode 0,
                // carrying this action.
                game.uiHandler.post(new WordMatchingTask(this, 0));
                break;
            }
            case 12: {
                // The word index is loaded: the solver is built on it and the first round starts.
                ActivityWordMatching game = ((WordMatchingLoader) target).matching;
                game.solver = new app.util.WrapperAdapter(game.dictionary);
                game.startNewGame();
                break;
            }
            case 13: {
                // The game data was built on first use: its views are set up now.
                ActivityWordMatching game = (ActivityWordMatching) ((UiTaskRunnable) target).target;
                // The waiting dialog is dismissed and the field is cleared, so the dialog is not
                // dismissed a second time.
                if (game.dialog != null) {
                    game.dialog.dismiss();
                    game.dialog = null;
                }
                game.initViews();
                break;
            }
            case 14: {
                // The finished grid is snapshotted: it is shown on the overlay as the game screen
                // shrinks away.
                ActivityWordMatching game = ((WordMatchingLoader) target).matching;
                // Without a snapshot, the image keeps whatever it showed before, but the animation
                // still runs.
                if (game.bitmap != null) {
                    ((android.widget.ImageView) game.findViewById(com.bddroid.android.bosnian.R.id.grid_image)).setImageBitmap(game.bitmap);
                }
                View screen = game.findViewById(com.bddroid.android.bosnian.R.id.game_screen);
                // clearAnimation stops any running animation first, so showAnimation starts from
                // its beginning.
                screen.clearAnimation();
                screen.startAnimation(game.showAnimation);
                break;
            }
            case 15: {
                // Word-matching clock, every second.
                ActivityWordMatching game = (ActivityWordMatching) ((DelayedTask) target).target;
                // No tick counts once the timer is gone or the game is over, so the shown time
                // stops at the finish.
                if (game.timer == null || game.gameOver) break;
                game.elapsedSeconds++;
                game.updateTimerText();
                break;
            }
            case 29: {
                // MCQ clock, every second: at zero the answers are revealed and the result shown.
                MCQActivity mcq = (MCQActivity) ((DelayedTask) target).target;
                // elapsedTime counts up while spareCounter counts down: from 60, a tick shows 59
                // through formatMinutes. The tick that brings spareCounter to 0 or below shows
                // 00:00 and ends the quiz.
                if (mcq.timer == null) break;
                mcq.elapsedTime++;
                mcq.spareCounter--;
                if (mcq.spareCounter > 0) {
                    mcq.timeRemainingText.setText(AppUtils.formatMinutes(mcq.spareCounter));
                    break;
                }
                mcq.timeRemainingText.setText("00:00");
                mcq.quizAdapter.revealAll = true;
                mcq.quizAdapter.refreshAll();
                // onShowResultClick is called with null as its view, because there is no tap to
                // pass on.
                mcq.onShowResultClick(null);
                break;
            }
            case 3: {
                // tools: the first-start preparation is done (ActionCallbackListener kind 0 reports
                // success): the wait ends and the options show.
                ActivityDBType activity = (ActivityDBType) ((ActionCallbackListener) target).target;
                try {
                    // dismiss may throw if the dialog's window is gone; the catch lets
                    // buildCheckBoxes run anyway.
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.buildCheckBoxes();
                break;
            }
            case 2: {
                // The database was compacted (UiTaskRunnable 1): the wait ends and the size shows anew.
                UiTaskRunnable task = (UiTaskRunnable) target;
                try {
                    ((android.app.AlertDialog) task.payload).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ActivityDBType) task.target).refreshOptionStates();
                break;
            }
            case 16: {
                // The sheet's word was removed from favorites: the same steps as adding, reversed.
                SheetTaskRunnable task = (SheetTaskRunnable) target;
                BottomSheetActivity activity = task.activity;
                // The favourite flag changes only when the sheet belongs to DictionaryActivity;
                // other sheets only update their icon and send the broadcast.
                if (activity instanceof DictionaryActivity) ((DictionaryActivity) activity).setFavorite(task.word, false);
                AppUtils.showToast(activity, 1, "\"" + task.word.english + "\" removed from favorite");
                activity.alterSheetFavIcon((View) task.view.getParent(), false);
                Intent intent = new Intent("com.shihab.favorite.component.updated");
                intent.putExtra("favorite", false);
                intent.putExtra("word", task.word.english);
                // The local broadcast carries favorite false and the English word, so listeners
                // registered in this app can drop the word from their lists.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                break;
            }
            case 24: {
                // The payment card was dismissed (a42 set): take it off the home list.
                DictionaryActivity activity = ((DictionaryRunnable) target).activity;
                // homeFragment may be null when the home list has not been built; then there is
                // nothing to remove.
                if (activity.homeFragment != null) activity.homeFragment.removeOfferItem();
                break;
            }
            case 25:
                // The scanner's minimum word length changed: scan its text again.
                ((BaseWordAdapter) target).reload();
                break;
            case 26:
                // A new word of the day was stored: show it on home and in the log.
                ((DictionaryRunnable) target).activity.showWordOfDay();
                break;
            case 4: {
                // learn: the pronunciation test's words are loaded: a new round starts at the first word.
                ActivityProntest prontest = ((ProntestUiUpdater) ((ActionCallbackListener) target).target).activity;
                // A round starts at score 0, with 10 lives and no combo; currentWordIndex is set
                // to -1 before nextWord runs.
                prontest.score = 0;
                prontest.lives = 10;
                prontest.combo = 0;
                prontest.currentWordIndex = -1;
                // Mode 2 is posted to the life view's queue, while mode 5 runs at once on this
                // thread.
                prontest.findViewById(com.bddroid.android.bosnian.R.id.life).post(new ProntestUiUpdater(prontest, 2));
                new ProntestUiUpdater(prontest, 5).run();
                prontest.nextWord();
                break;
            }
            case 5:
                // learn: a listen-timer tick refreshes the score.
                new ProntestUiUpdater(((ProntestCountDownTimer) target).activity, 5).run();
                break;
            case 6:
                // learn: the reading assistant's background pattern, built off the UI thread.
                ((ActivityReadingAssistant) target).setupBackgroundPattern();
                break;
            case 28:
                // learn: the GRE list screen is laid out: its word list is set up.
                ((GREListActivity) ((DelayedTask) target).target).setupListAdapter();
                break;
        }
    }
}
