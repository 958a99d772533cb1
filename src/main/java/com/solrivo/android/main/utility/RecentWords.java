/*
 * Keeps an in-memory list of recently looked-up words, newest first, in a single process-wide
 * instance. The mode-0 constructor used by getInstance fills the list from wn_history_new, ordered
 * by ins_time descending and capped at (K28 + 1) * 5 rows. addRecentWord moves a word to the front
 * and trims the list back to that same cap.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.database.Cursor;

import database.DatabaseHelper;

import java.util.ArrayList;

public final class RecentWords {
    public final Context appContext;
    /**
     * Set once by getInstance; the context given on that first call is the one the instance keeps.
     */
    public static RecentWords INSTANCE;
    public final ArrayList recentWordList;

    public RecentWords(Context context, int mode) {
        super();
        // Mode 1 starts with an empty list and keeps the application context; any other mode loads
        // history and keeps the context exactly as passed in.
        if (mode == 1) {
            recentWordList = new ArrayList();
            appContext = context.getApplicationContext();
            return;
        }
        appContext = context;
        this.recentWordList = new ArrayList();
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = null;
        String query;

        if (databaseHelper != null) {
            int historySize = PrefUtils.getInt(context, 0, "K28");
            cursor = null;
            try {
                // Limit example: K28 unset (0) gives 5 rows, and K28 = 2 gives 15.
                query = "select word from wn_history_new order by ins_time desc limit " + ((historySize + 1) * 5);
                cursor = databaseHelper.rawQuery(query);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    this.recentWordList.add(cursor.getString(0));
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
                return;
            }
            cursor.close();
        }
        return;
    }

    public static RecentWords getInstance(Context context) {
        if (INSTANCE == null) {
            // Locks on DatabaseHelper.class rather than on this class; the second null check
            // inside the lock means only the first caller builds the instance.
            synchronized (DatabaseHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RecentWords(context, 0);
                }
            }
        }
        return INSTANCE;
    }

    public void addRecentWord(String mainWord) {
        if (mainWord != null && !mainWord.trim().isEmpty()) {
            if (recentWordList != null) {
                // The cap is recomputed from K28 on each call, so a changed preference applies at
                // the next added word.
                int i1 = (PrefUtils.getInt(appContext, 0, "K28") + 1) * 5;
                try {
                    // Removing the word first stops duplicates, so re-adding an existing word
                    // moves it to index 0; with a cap of 5 and 6 entries after the add, remove(5)
                    // drops the oldest, while a shorter list makes remove(i1) throw
                    // IndexOutOfBoundsException, which is swallowed.
                    recentWordList.remove(mainWord);
                    recentWordList.add(0, mainWord);
                    // drops the entry just past the configured limit
                    recentWordList.remove(i1);
                } catch (Exception ignored) {
                }
                return;
            }
            return;
        }
    }
}
