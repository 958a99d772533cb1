/*
 * Runs one small job chosen by the integer mode, casting payload to whatever that mode expects.
 * Modes 5 and 3 end by posting a new BackgroundTaskRunnable to the UI thread, with this runnable
 * as its payload. Mode 5 loads category names and hands off to mode 4, which unwraps the outer
 * runnable to reach the WordBookActivity and build its grid. Mode 3 backs up user data and hands
 * off to mode 2, which unwraps the same way to open the app settings screen. Modes 0, 1, 6 and 8
 * only update screens that are already built, and any other mode shows screen 4.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;

import java.util.ArrayList;

import app.ui2.CategoryAdapter;
import database.DatabaseHelper;
import app.drag.DragReorderListener;
import app.model.Settings2;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * The type depends on mode: QuoteLoadTask, QuoteSaveTask, WordSearchRunnable,
     * TroubleShootActivity, WordBookActivity, another BackgroundTaskRunnable, or b_2 for mode 0. A
     * wrong pairing throws ClassCastException in run.
     */
    public final Object payload;
    public final int mode;

    public BackgroundTaskRunnable(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The group is expanded before notifyDataSetChanged so that the refresh draws the
                // newly visible rows.
                final androidx.core.provider.b_2 v = (androidx.core.provider.b_2) payload;
                ((QuotesActivity)v.j).expandableList.expandGroup(v.d);
                ((QuotesActivity)v.j).quoteAdapter.notifyDataSetChanged();
                break;
            case 1:
                final QuoteLoadTask task = (QuoteLoadTask) payload;
                // Always opens the first group of the quotes list, then redraws it.
                task.activity.expandableList.expandGroup(0);
                task.activity.quoteAdapter.notifyDataSetChanged();
                break;
            case 2:
                // In the shown code only mode 3 posts this mode, so payload is that mode 3
                // runnable, and its own payload is the activity.
                final TroubleShootActivity activity = ((TroubleShootActivity) ((BackgroundTaskRunnable) payload).payload);
                try {
                    // A failure to open settings is only printed, and the toast below still tells
                    // the user where to find the option.
                    AppUtils.openAppSettings(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.showToast(activity, Toast.LENGTH_LONG,
                        "If you do not see CLEAR DATA, then please click on Storage Button to reveal CLEAR DATA option");
                break;
            case 3:
                final TroubleShootActivity activity2 = (TroubleShootActivity) payload;
                final DatabaseHelper databaseHelper = AppUtils.getDatabaseHelper(activity2);
                if (databaseHelper != null) {
                    try {
                        AppUtils.backupUserData(activity2,databaseHelper,PrefUtils.getBackupFolder(activity2));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                // The settings screen opens on the UI thread even when there is no database; a
                // failed backup stops here instead.
                activity2.runOnUiThread(new BackgroundTaskRunnable(this,2));
                break;
            case 4:
                // As in mode 2, the outer runnable is the mode 5 job, and its payload is the
                // activity whose names were just loaded.
                final WordBookActivity activity3 = (WordBookActivity) ((BackgroundTaskRunnable) payload).payload;
                final ArrayList<Settings2> list = new ArrayList<>();
                // Builds one item per grid slot. categoryList holds category indices as strings,
                // in slot order, and height records the slot. Example: if categoryList is
                // "2","0","1", slot 0 gets category 2's name, subtitle, color and icon. A
                // non-numeric entry throws NumberFormatException.
                for (int i = 0; i < activity3.categories.length; ++i) {
                    final int category = Integer.parseInt((String) activity3.categoryList.get(i));
                    final Settings2 item = new Settings2();
                    item.width = 0;
                    item.key = activity3.categories[category];
                    item.path = activity3.subCategories[category];
                    item.x = activity3.colorIds[category];
                    item.y = WordBookActivity.iconIds[category];
                    item.height = i;
                    list.add(item);
                }
				activity3.recyclerView = (RecyclerView) activity3.findViewById(R.id.rv);
                // The grid has two columns.
                final GridLayoutManager mgr = new GridLayoutManager(activity3, 2);
				activity3.recyclerView.setLayoutManager(mgr);
				activity3.recyclerView.addOnItemTouchListener(new WordBookTouchListener(activity3));
				activity3.adapter = new CategoryAdapter(list, activity3, activity3.database, activity3);
				activity3.recyclerView.setAdapter(activity3.adapter);
                // Reordering is switched on before the listener is attached to the grid.
                final DragReorderListener dragListener = new DragReorderListener(activity3.recyclerView, activity3.adapter);
                dragListener.reorderEnabled = true;
				activity3.recyclerView.setOnDragListener(dragListener);
                activity3.setupScrollListener();
				activity3.recyclerView.addOnScrollListener(activity3.listManager);
                AppUtils.isK106Enabled(activity3);
				activity3.setupBackgroundPattern();
				activity3.initAdsView("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                break;
            case 5:
                final WordBookActivity activity4 = (WordBookActivity) payload;
                // Rows are written into categories and subCategories by their position in serial
                // order. Both arrays must have at least as many slots as there are rows, or the
                // write throws ArrayIndexOutOfBoundsException.
                final Cursor cursor = activity4.database.query("select word,meaning from Category order by serial");
                int n3 = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    final int columnIndex = cursor.getColumnIndex("word");
                    final int columnIndex2 = cursor.getColumnIndex("meaning");
                    do {
                        activity4.categories[n3] = cursor.getString(columnIndex);
                        activity4.subCategories[n3] = cursor.getString(columnIndex2);
                        ++n3;
                    } while (cursor.moveToNext());
                }
                // This runs even when the query returned nothing, so the grid is built from
                // whatever the arrays already hold.
                activity4.runOnUiThread(new BackgroundTaskRunnable(this,4));
                break;
            case 8:
                // The quotes screen after a quote was saved: the list is built again.
                ((QuoteSaveTask) payload).activity.reloadData();
                break;
            case 6:
                // Mode 6 shows screen 0.
                WordSearchRunnable wordSearchRunnable = (WordSearchRunnable) payload;
                wordSearchRunnable.activity.showScreen(0);
                break;
            default:
                // Every mode without its own case, 7 included, shows screen 4.
                WordSearchRunnable wordSearchRunnable2 = (WordSearchRunnable) payload;
                wordSearchRunnable2.activity.showScreen(4);
                break;
        }
    }
}
