/*
 * Runs one of two history jobs for HistoryAdapter2. Action 0 reloads the sessions and prints any
 * failure. Any other action deletes every row of wn_history_new and then posts, through the
 * adapter's handler, a DelayedTask built from this runnable with code 12.
 */
package app.ui2;

import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import database.DatabaseHelper;
import app.dispatch.DelayedTask;

public final class ViewUpdateRunnable implements Runnable {
    public final int action;
    public final HistoryAdapter2 owner;

    public ViewUpdateRunnable(HistoryAdapter2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        HistoryAdapter2 owner = this.owner;
        switch (action) {
            case 0: {
                try {
                    HistoryAdapter2.loadSessions(owner);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                try {
                    DatabaseHelper dbHelper = owner.database;
                    byte[] keyBytes = AppUtils.keyBytes;
                    // A null where clause deletes all rows in the table.
                    dbHelper.delete("wn_history_new", null);
                } catch (SQLiteReadOnlyDatabaseException e) {
                    e.printStackTrace();
                    AppUtils.showMessage(owner.context,
                            "There is an error, Please close " +
                                    owner.context.getString(R.string.app_name) + " using device back button and re-open");
                    return;
                }
                owner.handler.post(new DelayedTask(this, 12));
                break;

        }
    }
}
