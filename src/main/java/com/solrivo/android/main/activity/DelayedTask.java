/*
 * A TimerTask whose run() switches on mode: each mode casts target to one concrete type and does
 * that type's periodic step. Modes 0 to 3 hand a DelayedAction to the UI thread of an
 * ActivitySpellingTest, ActivityWordMatching, GREListActivity or MCQActivity. Mode 5 and every
 * mode above it do the same with a CheckForLongPress, sent through a fragment's activity. Mode 4
 * works on the timer thread itself: it advances the WordSearchView's counter, counts down its
 * selection delay and calls redraw when the view is flagged as changed. The second constructor
 * builds such a mode 4 task for a given view.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.core.CheckForLongPress;
import java.util.TimerTask;
import puzzle.TimerCounter;
import app.dictionary.ui.BaseListFragment;
import app.dictionary.ui.SearchFragment;
import wordsearch.view.WordSearchView;

public final class DelayedTask extends TimerTask {
    /**
     * Selects the branch of run() and so the type target is cast to; a target of the wrong type
     * for its mode makes that cast fail.
     */
    public final int mode;
    public final Object target;

    public DelayedTask(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // run() is called on the Timer's own thread, which is why every branch but 4 passes its
        // work to the UI thread through post or runOnUiThread.
        switch (this.mode) {
            case 0:
                ((ActivitySpellingTest) this.target).questionBoard.post(new DelayedAction(this, 9));
                return;
            case 1:
                ((ActivityWordMatching) this.target).runOnUiThread(new DelayedAction(this, 15));
                return;
            case 2:
                // The exception is printed and dropped here because an exception escaping run()
                // would end the Timer thread and stop later runs.
                try {
                    ((GREListActivity) this.target).runOnUiThread(new DelayedAction(this, 28));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                ((MCQActivity) this.target).runOnUiThread(new DelayedAction(this, 29));
                return;
            case 4:
                WordSearchView wordSearchView = (WordSearchView) this.target;
                if (wordSearchView != null) {
                    // The counter advances only while the view has a canvas and its grid is
                    // visible; otherwise only the selection countdown and the redraw check below
                    // run.
                    if (wordSearchView.currentCanvas != null) {
                        TimerCounter timerCounter = wordSearchView.grid;
                        if (timerCounter != null && timerCounter.gridVisible) {
                            // Example: counter 199 becomes 200, and 199/100 = 1 differs from
                            // 200/100 = 2, so hasChanged is set; 150 becoming 151 gives 1 and 1,
                            // so nothing is flagged.
                            int elapsed = timerCounter.counter;
                            // redraw each time the counter passes a multiple of 100
                            if (elapsed / 100 != (elapsed + 1) / 100) {
                                wordSearchView.hasChanged = true;
                            }
                            timerCounter.counter = elapsed + 1;
                        }
                    }
                    if (wordSearchView.isSelecting) {
                        // While selecting, refreshDelay counts down one per tick; when it reaches
                        // zero the view becomes active.
                        int remaining = wordSearchView.refreshDelay;
                        // Example: with refreshDelay 2, the first two ticks while selecting take
                        // it to 1 and then 0, and the third sets isActive; later ticks keep
                        // setting it, since refreshDelay stays 0.
                        if (remaining > 0) {
                            wordSearchView.refreshDelay = remaining - 1;
                        } else {
                            wordSearchView.isActive = true;
                        }
                    }
                    // hasChanged is not reset in this method, so any flag set by this or an
                    // earlier tick leads to a redraw here.
                    if (wordSearchView.hasChanged) {
                        wordSearchView.redraw();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                BaseListFragment baseListFragment = (BaseListFragment) this.target;
                try {
                    baseListFragment.getActivity().runOnUiThread(new CheckForLongPress(this, 9));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    ((SearchFragment) this.target).getActivity().runOnUiThread(new CheckForLongPress(this, 13));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Always builds a mode 4 task with the view as its target.
     */
    public DelayedTask(android.support.v4.media.c_2 source, WordSearchView wordSearchView) {
        this.mode = 4;
        this.target = wordSearchView;
    }
}
