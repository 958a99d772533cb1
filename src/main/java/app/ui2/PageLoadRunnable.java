/*
 * Deletes a history entry in two steps. Action 0 runs off the UI thread: it removes the word from
 * the database, posts action 1 through the adapter's handler, and reloads the sessions. Any other
 * action removes the row from the in-memory list and notifies the RecyclerView.
 */
package app.ui2;

import app.model.WordPair;
import com.solrivo.android.main.utility.AppUtils;
import database.DatabaseHelper;

public final class PageLoadRunnable implements Runnable {
    public final int action;
    public final HistoryAdapter2 adapter;
    public final int position;

    public PageLoadRunnable(HistoryAdapter2 adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0: {
                int position = this.position;
                HistoryAdapter2 adapter = this.adapter;
                WordPair item = adapter.getItem(position);
                if (item != null) {
                    try {
                        String word = item.english;
                        DatabaseHelper dbHelper = adapter.database;
                        AppUtils.deleteWord(dbHelper, word);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the delete throws, the row stays in the list and neither the post nor
                        // the reload happens.
                        return;
                    }

                    adapter.handler.post(new PageLoadRunnable(adapter, position, 1));
                    HistoryAdapter2.loadSessions(adapter);
                }
                break;
            }

            default:
                int position = this.position;
                HistoryAdapter2 adapter = this.adapter;
                try {
                    // The item index is one behind the adapter position, so position 3 removes
                    // items[2].
                    adapter.items.remove(position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // totalCount drops only after the removal succeeds; a failed removal returns
                // before it.
                adapter.totalCount--;
                adapter.notifyItemRemoved(position);
                // Rows from the removed position on are rebound, using a count of items.size() +
                // 1.
                adapter.notifyItemRangeChanged(position, adapter.items.size() + 1);
        }
    }
}
