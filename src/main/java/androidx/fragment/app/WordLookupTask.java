/*
 * Does one of two jobs, picked by the type of k. For an ActivityDBType it runs the activity's
 * queued statements, drops listed tables and columns and possibly the index, then compacts. For a
 * HomeAdapter it looks up a word, rearranges the result's fields for the home list and posts
 * DelayedTask 16. The english field serves as keepIndex in the first case and as findWord's flag
 * in the second.
 */
package androidx.fragment.app;

import app.dispatch.DelayedTask;
import app.model.DetailedPair;
import app.ui2.HomeAdapter;

import com.solrivo.android.main.utility.AppUtils;

/**
 * Word look-up worker of the home list: finds the word j (k88 flag: typed in English) in the
 * dictionary, makes it the adapter's current word and has the result shown on the main thread.
 */
public final class WordLookupTask implements Runnable {
    public final Object k;
    public final Object j;
    public final boolean english;

    public WordLookupTask(HomeAdapter adapter, String word, boolean english) {
        this.k = adapter;
        this.j = word;
        this.english = english;
    }

    /** The adjust-content screen's removal: its queued statements, tables and columns go; the search index stays only while its box is checked. */
    public WordLookupTask(com.solrivo.android.main.activity.ActivityDBType activity, boolean keepIndex, android.app.AlertDialog dialog) {
        this.k = activity;
        this.j = dialog;
        this.english = keepIndex;
    }

    @Override
    public void run() {
        if (k instanceof com.solrivo.android.main.activity.ActivityDBType) {
            com.solrivo.android.main.activity.ActivityDBType activity = (com.solrivo.android.main.activity.ActivityDBType) k;
            // Order matters: statements first, then tables, then columns. A failing column drop is
            // printed and skipped so the rest still go, but a failing statement or table drop ends
            // the run.
            for (Object statement : activity.sqlStatements) activity.database.execSQL((String) statement);
            for (Object table : activity.tableNames) activity.database.execSQL("drop table if exists " + table);
            for (Object column : activity.columnNames) {
                try {
                    activity.database.execSQL("alter table words drop column " + column);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The words_word index is dropped only when keepIndex is false.
            if (!english) activity.database.execSQL("drop index if exists words_word");
            // then compacted, as the compact button does (UiTaskRunnable 1)
            new com.solrivo.android.main.activity.UiTaskRunnable(activity, j, 1).run();
            return;
        }
        HomeAdapter adapter = (HomeAdapter) k;
        DetailedPair pair = AppUtils.findWord(adapter.repository, (String) j, english);
        if (pair != null) {
            // findWord gives the meaning in bottom; the home list keeps the English word there
            // (getWordText) and shows top under the title when they differ.
            boolean englishHit = pair.title.equals(pair.top);
            String meaning = englishHit ? pair.bottom : pair.title;
            pair.bottom = englishHit ? pair.title : pair.top;
            pair.top = meaning;
        }
        // A failed lookup stores null, so the posted step finds no current word.
        adapter.currentWord = pair;
        adapter.mainHandler.post(new DelayedTask(this, 16));
    }
}
