/*
 * The load kinds 1, 3 and 5 do their work where run() is called, then post a redraw step back to a
 * handler or the UI thread; kinds 2 and 4 are such redraw steps. For the paged adapters, the
 * loading flag is cleared before the redraw is posted.
 */
package androidx.core.provider;

import app.dispatch.DelayedTask;
import app.ui2.CursorWordAdapter;
import app.ui2.PagedWordAdapter;

/**
 * Page loader of a paged word list, picked by kind; d is the first row to load and j the adapter.
 * Kind 3 loads the next page of a CursorWordAdapter and has the rows from d on redrawn; kinds 1,
 * 2 and 4 do the same for the category lists (PagedWordAdapter).
 * Kind 5 loads the quotes of group d of the quotes screen.
 */
public final class b_2 implements Runnable {
    public final int d;
    public final int kind;
    public final Object j;

    public b_2(int d, int kind, Object j) {
        this.d = d;
        this.kind = kind;
        this.j = j;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // the next page of a category list (PagedWordAdapter), then its redraw (kind 4)
                PagedWordAdapter adapter = (PagedWordAdapter) j;
                adapter.loadMore();
                adapter.loading.set(false);
                adapter.handler.post(new b_2(d, 4, adapter));
                return;
            }
            case 2:
                // a row taken out of a category list
                ((PagedWordAdapter) j).notifyItemRemoved(d);
                return;
            case 4: {
                PagedWordAdapter adapter = (PagedWordAdapter) j;
                // Redraws items.size() - d rows starting at d + 1. For example, d = 19 with 40
                // items redraws 21 rows from row 20.
                adapter.notifyItemRangeChanged(d + 1, adapter.items.size() - d);
                return;
            }
            case 3: {
                CursorWordAdapter adapter = (CursorWordAdapter) j;
                adapter.loadPage();
                adapter.loading.set(false);
                // The redraw after kind 3 goes through DelayedTask 7 rather than through another
                // b_2 kind.
                adapter.handler.post(new DelayedTask(this, 7));
                return;
            }
            case 5: {
                // learn: the quotes of group d of the quotes screen j, then the group opens
                // (BackgroundTaskRunnable 0).
                com.solrivo.android.main.activity.QuotesActivity activity = (com.solrivo.android.main.activity.QuotesActivity) j;
                // The group's children are loaded before step 0 of BackgroundTaskRunnable is
                // queued on the UI thread.
                activity.quoteAdapter.loadChildren(d);
                activity.runOnUiThread(new com.solrivo.android.main.activity.BackgroundTaskRunnable(this, 0));
                return;
            }
        }
    }
}
