/*
 * Kind 1 fills the row's Entry in place from the quotes table. The id comes from entry.type, and
 * the same Entry object the list holds receives the values, so the redraw posted afterwards shows
 * them without further copying.
 */
package androidx.browser.customtabs;

import android.database.Cursor;

import app.dispatch.DelayedTask;
import app.model.Entry;
import app.ui2.QuotesExpandableAdapter;

/**
 * One of the app's merged runnables that R8 placed under this library name; kind 1 loads one quote
 * row of the quotes list (text, author, favourite flag) off the UI thread and then has the list
 * redrawn (app.dispatch.DelayedTask 13). d is the group, l the adapter, k the row's Entry, j its
 * child position.
 */
public final class QuoteRowLoadTask implements Runnable {
    public final int d;
    public final Object l;
    public final Object k;
    public final int j;
    public final int kind;

    public QuoteRowLoadTask(int d, Object l, Object k, int j, int kind) {
        this.d = d;
        this.l = l;
        this.k = k;
        this.j = j;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                QuotesExpandableAdapter adapter = (QuotesExpandableAdapter) l;
                Entry entry = (Entry) k;
                // The id is passed as a bound argument, not spliced into the SQL.
                Cursor cursor = adapter.bookmarks.database.rawQuery("select quote, author, bookmark from quotes where _id=?",
                        new String[]{String.valueOf(entry.type)});
                if (cursor.moveToFirst()) {
                    // Columns follow the select order: 0 quote into title, 1 author into the
                    // description, 2 bookmark into position. With no matching row the entry keeps
                    // its previous values.
                    entry.setDescription(cursor.getString(1));
                    entry.position = cursor.getInt(2);
                    entry.title = cursor.getString(0);
                }
                // The cursor is closed before the redraw is posted, whether or not a row was
                // found.
                cursor.close();
                adapter.activity.mainHandler.post(new DelayedTask(this, 13));
                return;
            }
        }
    }
}
