/*
 * A touch listener for one cell of the WordSearchActivity topic grid that shows a press highlight,
 * puts the cell's normal color back afterwards and treats a short-range press-and-release as a
 * tap. The down point is kept in the activity's unusedCounter and emptyText fields, shared by
 * every cell's listener, with -1 meaning no pending tap. A tap saves this cell's position as the
 * selection for topicKey and shows screen 0. onTouch always returns false, so the view's own touch
 * handling also runs.
 */
package com.solrivo.android.main.activity;

import android.view.MotionEvent;
import android.view.View;

import com.solrivo.android.main.utility.PrefUtils;

public final class GridTouchListener implements View.OnTouchListener {
    public final WordSearchActivity activity;
    public final int pressedColor;
    public final int position;
    /**
     * Position of the currently selected cell; the cell whose position equals it gets
     * selectedColor back on release, and every other cell gets white.
     */
    public final int selectedPosition;
    public final int selectedColor;

    public GridTouchListener(WordSearchActivity wordSearchActivity, int pressedColor, int position, int selectedPosition, int selectedColor) {
        this.activity = wordSearchActivity;
        this.pressedColor = pressedColor;
        this.position = position;
        this.selectedPosition = selectedPosition;
        this.selectedColor = selectedColor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        WordSearchActivity wordSearchActivity = this.activity;
        int selectedPosition = this.selectedPosition;
        int selectedColor = this.selectedColor;
        int position = this.position;
        // Action 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; any other
        // action, such as a cancel, only restores the cell's color.
        if (action == 0) {
            view.setBackgroundColor(this.pressedColor);
            // Records the down point in activity fields, so a later UP or MOVE on any cell is
            // measured against it.
            wordSearchActivity.unusedCounter = x;
            wordSearchActivity.emptyText = y;
        } else if (action == 1) {
            if (position == selectedPosition) {
                view.setBackgroundColor(selectedColor);
            } else {
                view.setBackgroundColor(-1);
            }
            // a release within 40px of the touch-down point counts as a tap
            if (Math.abs(x - wordSearchActivity.unusedCounter) < 40 && Math.abs(y - wordSearchActivity.emptyText) < 40 && wordSearchActivity.unusedCounter != -1 && wordSearchActivity.emptyText != -1) {
                // Example: down at (100, 100) and up at (130, 90) gives distances 30 and 10, both
                // under 40, so this counts as a tap; the -1 checks reject a release after a move
                // has already cancelled the press.
                PrefUtils.saveSelection(wordSearchActivity, position, wordSearchActivity.topicKey);
                wordSearchActivity.showScreen(0);
            }
            // Reset after every release so a later UP with no new DOWN cannot register as a tap.
            wordSearchActivity.unusedCounter = -1;
            wordSearchActivity.emptyText = -1;
        } else if (action != 2) {
            if (position == selectedPosition) {
                view.setBackgroundColor(selectedColor);
            } else {
                view.setBackgroundColor(-1);
            }
        } else if (Math.abs(x - wordSearchActivity.unusedCounter) >= 40 || Math.abs(y - wordSearchActivity.emptyText) >= 40) {
            view.setBackgroundColor(-1);
            wordSearchActivity.unusedCounter = -1;
            wordSearchActivity.emptyText = -1;
        }
        return false;
    }
}
