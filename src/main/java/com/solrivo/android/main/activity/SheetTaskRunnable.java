/*
 * Runs one database task for a word from a bottom sheet, then posts the result to the activity's
 * UI thread. Mode 0 checks whether the word is in wn_lwp_new and passes that flag to
 * ActionRunnable mode 0. Mode 1 removes the word from favorites and posts DelayedAction 16. Any
 * other mode adds the word and its meaning as a user word and posts the returned TimedPair with
 * code 8.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.AppUtils;

import database.DatabaseHelper;
import app.model.TimedPair;
import app.model.WordPair;

public final class SheetTaskRunnable implements Runnable {
    public final int mode;
    public final BottomSheetActivity activity;
    public final WordPair word;
    /**
     * Not used by run() itself. ActionRunnable mode 0 reads it back from this object when it
     * updates the favorite icon.
     */
    public final View view;

    public SheetTaskRunnable(BottomSheetActivity activity, WordPair wordPair, View view, int i) {
        this.mode = i;
        this.activity = activity;
        this.word = wordPair;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                String str = word.english;
                BottomSheetActivity sheetActivity = activity;
                boolean exists = AppUtils.wordExistsInTable(AppUtils.openWordDatabase(sheetActivity), str, "wn_lwp_new");
                // The lookup result is passed to the UI thread, so the icon is changed only there.
                sheetActivity.runOnUiThread(new ActionRunnable(this, exists, 0));
                break;
            }
            case 1: {
                String str = word.english;
                BottomSheetActivity sheetActivity = activity;
                AppUtils.removeFavoriteWord(AppUtils.openWordDatabase(sheetActivity), str);
                sheetActivity.runOnUiThread(new DelayedAction(this, 16));
                break;
            }
            default: {
                BottomSheetActivity sheetActivity = activity;
                DatabaseHelper database = AppUtils.openWordDatabase(sheetActivity);
                WordPair wordPair = word;
                TimedPair timedPair = AppUtils.addUserWord(database, wordPair.english, wordPair.meaning);
                sheetActivity.runOnUiThread(new UiTaskRunnable(this, timedPair, 8));
                break;
            }
        }
    }
}
