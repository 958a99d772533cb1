/*
 * Runs on a worker thread. It fills the children of group 0 of the quote adapter, then posts
 * BackgroundTaskRunnable with code 1 to the UI thread. While the adapter is missing or has no
 * groups, it returns and posts nothing.
 */
package com.solrivo.android.main.activity;

import app.ui2.QuotesExpandableAdapter;

/**
 * Loads the quotes of the list's first group off the UI thread and opens it (BackgroundTaskRunnable
 * 1): mode 0 once the speech engine is ready, mode 1 after the list switched to favourites.
 */
public final class QuoteLoadTask implements Runnable {
    public final QuotesActivity activity;
    public final int mode;

    public QuoteLoadTask(QuotesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        QuotesExpandableAdapter adapter = activity.quoteAdapter;
        // The list is built by reloadData once the database is open; before that there is no group.
        if (adapter == null || adapter.groups.isEmpty()) return;
        adapter.loadChildren(0);
        // The runnable is posted only after loadChildren has returned, so the UI step sees the
        // children already loaded.
        activity.runOnUiThread(new BackgroundTaskRunnable(this, 1));
    }
}
