/*
 * Runs WordSearchActivity work chosen by kind, and each kind ends by posting a task to the UI
 * thread. Kind 0 opens the database, loads category words in serial order as topics, and fills the
 * difficulty, word-count and hint lists from resources before posting BackgroundTaskRunnable 6.
 * Kind 1 checks whether the finished game earns a place among the stored results for the current
 * filter and posts WordSearchResultRunnable. Any other kind stores the result and keeps at most 15
 * rows for that filter, then posts BackgroundTaskRunnable 7.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.database.Cursor;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import puzzle.TimerCounter;

import java.util.ArrayList;
import java.util.Arrays;

public final class WordSearchRunnable implements Runnable {

    public final WordSearchActivity activity;
    public final int kind;

    public WordSearchRunnable(WordSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;

    }

    public final void run() {
        switch (this.kind) {
            case 0:
                WordSearchActivity wordSearchActivity = this.activity;
                int menuScreen = WordSearchActivity.MENU_SCREEN;
                wordSearchActivity.database = AppUtils.openDatabase(wordSearchActivity);
                wordSearchActivity.topics = new ArrayList<>();
                Cursor categoryCursor = wordSearchActivity.database.rawQuery("select word from Category order by serial");
                // A null or empty cursor leaves topics as an empty list.
                if (categoryCursor != null && categoryCursor.moveToFirst()) {
                    do {
                        wordSearchActivity.topics.add(categoryCursor.getString(0));
                    } while (categoryCursor.moveToNext());
                }

                if (categoryCursor != null) {
                    categoryCursor.close();
                }

                // Each resource array is copied into an ArrayList, because Arrays.asList returns a
                // fixed-size list.
                wordSearchActivity.difficulties = new ArrayList<>(Arrays.asList(wordSearchActivity.getResources().getStringArray(R.array.difficult_level)));
                wordSearchActivity.wordCounts = new ArrayList<>(Arrays.asList(wordSearchActivity.getResources().getStringArray(R.array.combination)));
                wordSearchActivity.hints = new ArrayList<>(Arrays.asList(wordSearchActivity.getResources().getStringArray(R.array.help_options)));
                wordSearchActivity.runOnUiThread(new BackgroundTaskRunnable(this, 6));
                return;
            case 1:
                WordSearchActivity wordSearchActivity1 = this.activity;
                // With fewer than 15 stored rows for the filter, every finished game qualifies;
                // for example, 8 rows go straight to name entry.
                if (AppUtils.queryInt2(wordSearchActivity1.database, "select count(_id) from wrd_search where " + wordSearchActivity1.getFilterClause()) >= 15) {
                    Cursor cursor = wordSearchActivity1.database.rawQuery("select max(duration) from wrd_search where " + wordSearchActivity1.getFilterClause());
                    // a faster time than the slowest stored one counts as a new record
                    boolean newRecord = false;
                    if (cursor != null && cursor.moveToFirst()) {
                        TimerCounter timer = wordSearchActivity1.gameView.grid;
                        int timeSeconds = timer != null ? timer.counter : 0;
                        // The comparison is strict. If the slowest stored time is 120, a time of
                        // 95 is a record but 120 is not. A missing grid counts as 0.
                        newRecord = timeSeconds < cursor.getInt(0);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    if (!newRecord) {
                        wordSearchActivity1.runOnUiThread(new WordSearchResultRunnable(this, 1));
                        return;
                    }
                }

                // This point is reached either when fewer than 15 rows are stored or when the time
                // beats the slowest one.
                wordSearchActivity1.runOnUiThread(new WordSearchResultRunnable(this, 0));
                return;
            default:
                WordSearchActivity wordSearchActivity2 = this.activity;
                // The topic column is added before the insert below, which writes a value into it.
                wordSearchActivity2.database.execSQL("alter table wrd_search ADD topic integer default 0");
                // The user id is looked up or created from the name stored under preference "k52",
                // which may be null.
                int userId = AppUtils.getOrCreateUserId(wordSearchActivity2, wordSearchActivity2.database, PrefUtils.getString(wordSearchActivity2, "k52", (String) null));
                ContentValues values = new ContentValues();
                values.put("user_id", Integer.valueOf(userId));
                values.put("time", Long.valueOf(System.currentTimeMillis()));
                // Unset preferences fall back to topic 0, difficulty 5, help 0 and word count 0.
                values.put("topic", Integer.valueOf(PrefUtils.getInt(wordSearchActivity2, 0, "b15")));
                values.put("difficult_level", Integer.valueOf(PrefUtils.getInt(wordSearchActivity2, 5, "b16")));
                TimerCounter timer2 = wordSearchActivity2.gameView.grid;
                values.put("duration", Integer.valueOf(timer2 != null ? timer2.counter : 0));
                values.put("help_enabled", Integer.valueOf(PrefUtils.getInt(wordSearchActivity2, 0, "b18")));
                values.put("number_of_word", Integer.valueOf(PrefUtils.getInt(wordSearchActivity2, 0, "b17")));
                // The new row's id is kept in lastId for later use by the activity.
                wordSearchActivity2.lastId = wordSearchActivity2.database.insert("wrd_search", values);
                // Only one row is removed per run, the one with the highest duration. With 16 rows
                // the slowest is deleted and 15 remain, even if that row is the one just inserted.
                if (AppUtils.queryInt2(wordSearchActivity2.database, "select count(_id) from wrd_search where " + wordSearchActivity2.getFilterClause()) > 15) {
                    wordSearchActivity2.database.execSQL("DELETE FROM wrd_search where _id = (select _id from wrd_search where " + wordSearchActivity2.getFilterClause() + " ORDER BY duration desc limit 1)");
                }

                // Kind 7 is posted only after the insert and the trim are both done.
                wordSearchActivity2.runOnUiThread(new BackgroundTaskRunnable(this, 7));
                return;
        }
    }
}
