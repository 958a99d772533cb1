/*
 * Counts the words in each category and shows them through the category adapter, in two steps run
 * by this one class. Action 0 runs on whatever thread starts it. It queries the database, stores
 * each count in the matching category item's width field, saves all counts as one string in
 * preferences, and then posts action 1 to the UI thread. Any other action only tells the adapter
 * its data changed.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import app.model.Settings2;
import com.solrivo.android.main.utility.PrefUtils;
import database.DatabaseHelper;

import java.util.ArrayList;

public final class CategoryCountRunnable implements Runnable {
    public final int action;
    public final CategoryAdapter owner;

    public CategoryCountRunnable(CategoryAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                StringBuilder key = new StringBuilder();
                final CategoryAdapter owner = this.owner;
                final ArrayList categories = owner.categories;
                int len = categories.size();
                int[] counts = new int[len];
                
                // Categories that the query returns no row for keep a count of zero.
                for (int i = 0; i < len; i++) {
                    counts[i] = 0;
                }
                DatabaseHelper dbHelper = owner.dbHelper;
                Cursor cursor = dbHelper == null ? null : dbHelper.query(
                        "select distinct catgry,count(catgry) from words where catgry is not NULL"
                                + " group by catgry");
                // With no database helper or no cursor, nothing is stored or saved, and no refresh
                // is posted.
                if (cursor == null) break;

                while (cursor.moveToNext()) {
                    String ind = cursor.getString(0);
                    ind = ind.trim();
                    int count = cursor.getInt(1);
                    // The category column holds an index as text. It is trimmed and parsed, then
                    // used directly as an index into counts, so it must lie from 0 to len - 1.
                    int catgry = Integer.parseInt(ind);
                    counts[catgry] = count;
                }

                for (int i=0;i<len;++i) {
                    ((Settings2) categories.get(i)).width = counts[i];
                    // Example: counts 5, 0 and 12 are saved as "5:0:12:", with a colon after every
                    // value including the last.
                    key.append(counts[i]).append(":");
                }

                // Save counts to preferences
                PrefUtils.saveString(owner.context, "k98", key.toString());

                final Context context = owner.context;
                // The refresh is posted only when the adapter's context is an Activity; otherwise
                // the counts are stored but the list is not told.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new CategoryCountRunnable(owner, 1));
                }
                break;
            }

            default:
                owner.notifyDataSetChanged();
        }
    }
}
