/*
 * A long press on a word row looks up the WordPair at the row's tag index and starts a background
 * thread with UiTaskRunnable code 20 for it. Returning true marks the long press as consumed.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import app.ui2.WordListAdapter;
import app.model.WordPair;

public final class GreListLongClickListener implements View.OnLongClickListener {
    public final GREListActivity activity;

    public GreListLongClickListener(GREListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        WordListAdapter adapter = activity.listAdapter;
        int index = (Integer) view.getTag();
        WordPair wordPair = (WordPair) adapter.words.get(index);
        if (wordPair != null) {
            try {
                // Failure to start the thread is swallowed, and the long press still returns true.
                new Thread(new UiTaskRunnable(this, wordPair, 20)).start();
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
