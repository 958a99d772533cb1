/*
 * Runs one of DBhandlerActivity's start-up or drawer steps, chosen by the mode fixed at
 * construction. Mode 1 hands off to mode 3 on the UI thread, and mode 3's reloadData leads on to
 * mode 4.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.AppUtils;

/**
 * DBhandlerActivity's own tasks, picked by mode. 0 closes the drawer before the full-version app
 * opens; 1 is the start-up work after the first focus (or the storage grant): it opens the
 * database off the main thread and then, in mode 3 on the main thread, loads the screen
 * (reloadData, prepareContent), or shows the data-problem dialog 4 when there is no database;
 * 2 reloads the screen after the database was reopened; 4 builds the drawer once
 * setupBackgroundPattern has made its patterns.
 */
public final class ActivityTask implements Runnable {
    public final DBhandlerActivity activity;
    public final int mode;

    public ActivityTask(DBhandlerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        DBhandlerActivity activity = this.activity;
        switch (mode) {
            case 0:
                // closeDrawerIfOpen touches views, so it is sent to the UI thread whatever thread
                // runs this task.
                activity.runOnUiThread(activity::closeDrawerIfOpen);
                return;
            case 1:
                // The database is opened only when none is held yet, so running this step a second
                // time reuses the open helper.
                if (activity.database == null) {
                    activity.database = AppUtils.openDatabase(activity.getApplicationContext());
                }
                // Screen work has to happen on the UI thread, so the result is posted there as a
                // new task in mode 3 instead of running here.
                activity.runOnUiThread(new ActivityTask(activity, 3));
                return;
            case 2:
                activity.reloadData();
                return;
            case 3:
                // The activity may have been closed while the database was opening; in that case
                // no view is touched.
                if (activity.isFinishing()) return;
                if (activity.database == null) {
                    activity.showOptionDialog(4);
                    return;
                }
                // Each screen's reloadData goes on to setupBackgroundPattern where it has a
                // drawer (word book, word mess, pronunciation test, flash cards, the main screen's
                // background step), which then builds the drawer through mode 4.
                activity.reloadData();
                activity.prepareContent();
                return;
            case 4:
                if (!activity.isFinishing()) activity.setupDrawer();
                return;
        }
    }
}
