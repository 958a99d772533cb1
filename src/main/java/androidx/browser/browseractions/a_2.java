/*
 * Dispatches on mode to one of three jobs and sends their UI steps through runOnUiThread. Mode 10
 * writes a changed meaning into the words table and into three list tables, then queues five
 * DictionaryUpdateRunnable steps and one UiTaskRunnable in a fixed order. Mode 11 looks up the
 * favourite status of the long-pressed row and hands it to ActionRunnable.
 */
package androidx.browser.browseractions;

import android.app.Activity;
import android.content.ContentValues;

import app.dispatch.DelayedTask;
import app.model.WordPair;
import app.ui2.BaseWordAdapter;
import app.ui2.HomeAdapter;

import com.solrivo.android.main.activity.ActionRunnable;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.DictionaryUpdateRunnable;
import com.solrivo.android.main.activity.UiTaskRunnable;
import com.solrivo.android.main.utility.AppUtils;

import database.DatabaseHelper;

/**
 * The app's own background job that R8 placed under this library name; mode picks the job and how
 * k, d and j are cast. 4: an MCQ card answer (HomeAdapter, QuestionPair, options) was checked;
 * 10: update a dictionary word (DictionaryActivity, meaning, word); 11: a list row was long-pressed
 * (DictionaryActivity, adapter, row view).
 */
public final class a_2 implements Runnable {
    public final Object k;
    public final Object d;
    public final Object j;
    public final int mode;
    public final boolean flag;

    public a_2(Object k, Object d, Object j, int mode, boolean flag) {
        this.k = k;
        this.d = d;
        this.j = j;
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 4:
                // The answer is marked by the caller; the card is redrawn to show it.
                ((Activity) ((HomeAdapter) k).context).runOnUiThread(new DelayedTask(this, 18));
                break;
            case 10: {
                DictionaryActivity activity = (DictionaryActivity) k;
                String word = (String) j;
                String meaning = (String) d;
                DatabaseHelper db = activity.database;
                // add_update 2 marks a word the user changed, so it goes into the attached list.
                ContentValues values = new ContentValues();
                values.put("meaning", meaning);
                values.put("add_update", 2);
                // Rows are matched by exact word text; a word with no row changes nothing and
                // raises no error.
                db.database.update("words", values, "word=?", new String[]{word});
                // The user's own lists keep a copy of the meaning: they follow the change.
                ContentValues copy = new ContentValues();
                copy.put("b_meaning", meaning);
                // The same meaning goes into the b_meaning column of each list table, again
                // matched by exact word.
                for (String table : new String[]{"wn_lwp_new", "wn_history_new", "wn_word_of_day"}) {
                    db.database.update(table, copy, "word=?", new String[]{word});
                }
                // These run in the order given whether queued or run at once, so the
                // UiTaskRunnable carrying the new WordPair comes between steps 3 and 4.
                activity.runOnUiThread(new DictionaryUpdateRunnable(this, 0));
                activity.runOnUiThread(new DictionaryUpdateRunnable(this, 1));
                activity.runOnUiThread(new DictionaryUpdateRunnable(this, 2));
                activity.runOnUiThread(new DictionaryUpdateRunnable(this, 3));
                activity.runOnUiThread(new UiTaskRunnable(this, new WordPair(word, meaning), 16));
                activity.runOnUiThread(new DictionaryUpdateRunnable(this, 4));
                break;
            }
            case 11: {
                DictionaryActivity activity = (DictionaryActivity) k;
                // selectedItem is the row the activity recorded; a null pair counts as not a
                // favourite.
                WordPair pair = ((BaseWordAdapter) d).getItem(activity.selectedItem);
                // The popup offers add or remove depending on whether the word is a favorite.
                boolean favorite = pair != null && AppUtils.wordExistsInTable(activity.database, pair.english, "wn_lwp_new");
                activity.runOnUiThread(new ActionRunnable(this, favorite, 1));
                break;
            }
        }
    }
}
