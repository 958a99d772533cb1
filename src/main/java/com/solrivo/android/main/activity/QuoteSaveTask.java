/*
 * Runs off the UI thread. It fills one ContentValues row and either inserts a new quote or sets
 * the author of existing quotes. In both cases it then posts BackgroundTaskRunnable with code 8 to
 * the UI thread.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;

/**
 * Writes a quote off the UI thread, then rebuilds the list. insert 1 adds the quote first with the
 * author second; insert 0 gives an existing quote (second) the author first.
 */
public final class QuoteSaveTask implements Runnable {
    public final QuotesActivity activity;
    public final String first;
    public final String second;
    public final int insert;

    public QuoteSaveTask(QuotesActivity activity, String first, String second, int insert) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.insert = insert;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        if (insert == 1) {
            values.put("quote", first);
            values.put("author", second);
            activity.database.insert("quotes", values);
        } else {
            values.put("author", first);
            // The match ignores letter case on both sides, so every quote whose text equals second
            // in any case gets the new author. When nothing matches, no row changes and the
            // runnable is still posted.
            activity.database.database.update("quotes", values, "upper(quote)=upper(?)", new String[]{second});
        }
        activity.runOnUiThread(new BackgroundTaskRunnable(this, 8));
    }
}
