/*
 * A Runnable whose mode picks one of two jobs for a ShareActivity. Mode 0 reads the most recent
 * word from the wn_history_new table and sends it to the UI thread in a UiTaskRunnable with mode
 * 23. Every other mode calls initializeTTSParameter.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;

import com.solrivo.android.main.utility.AppUtils;

import database.DatabaseHelper;

public final class LastWordRunnable implements Runnable {
    public final int mode;
    public final ShareActivity activity;

    public LastWordRunnable(ShareActivity shareActivity, int i) {
        this.mode = i;
        this.activity = shareActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ShareActivity shareActivity = this.activity;
                DatabaseHelper databaseHelper = AppUtils.openWordDatabase(shareActivity);
                String lastWord = null;
                Cursor cursor;
                try {
                    // Sorting by ins_time descending with limit 0,1 returns just the newest
                    // history row; an empty table leaves lastWord null, and that null is still
                    // posted.
                    cursor = databaseHelper.runQuery("select word from wn_history_new order by ins_time desc limit 0,1");
                    if (cursor != null && cursor.moveToFirst()) {
                        lastWord = cursor.getString(0);
                    }
                } catch (Exception e) {
                    // On a failed query the cursor is treated as absent, so no close is attempted,
                    // and lastWord keeps whatever was read before the failure, which may be null.
                    cursor = null;
                }
                if (cursor != null) {
                    cursor.close();
                }
                shareActivity.runOnUiThread(new UiTaskRunnable(this, lastWord, 23));
                return;
            default:
                this.activity.initializeTTSParameter();
                return;
        }
    }
}
