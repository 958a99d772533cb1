package app.ui2;

import android.view.View;

import app.model.IndexedText;

/**
 * Reports list edits: an item moved between two positions, or a long press on a row with its
 * IndexedText.
 */
public interface WordActionCallback {
    void onItemMoved(int fromPosition, int toPosition);

    void onItemLongClick(View v, IndexedText checked);
}
