/*
 * Shows history rows from "wn_history_new" through CursorWordAdapter and can narrow them to one
 * session from the "bsession" table. loadSessions fills two lists: session ids, and labels that
 * carry row counts. setTimeRange then adds the chosen session's id to the where clause that the
 * superclass builds. Enabled state and sort order live in preferences, and removal and clearing
 * run on new threads.
 */
package app.ui2;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import app.ads.ActionViewHolder;
import app.ads.BaseViewHolder;
import database.DatabaseHelper;
import app.model.TimedPair;

import java.util.ArrayList;

public final class HistoryAdapter2 extends CursorWordAdapter {
    public int selectedSession;
    public ArrayList sessionNames;
    public ArrayList sessionIds;

    /**
     * Builds sessionIds and sessionNames in step, then puts an "All Sessions" label first, so the
     * names list is one longer than the ids. Example: sessions 5 with 2 rows and 7 with 3 rows
     * give ids [5, 7] and names ["All Sessions (5)", "<word5> (2)", "<word7> (3)"]. With no
     * database nothing changes; with no cursor only "All Sessions (0)" is added.
     */
    public static void loadSessions(HistoryAdapter2 history) {
        DatabaseHelper db = history.database;
        if (db!=null) {
            history.sessionNames = new ArrayList();
            history.sessionIds = new ArrayList();
            Cursor cursor = db.query("SELECT * from bsession");
            int totalSessions = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int wordColumn = cursor.getColumnIndex("word");
                    int idColumn = cursor.getColumnIndex("_id");

                    while (true) {
                        int id = cursor.getInt(idColumn);
                        // One COUNT query per session; the running total sums history rows, not
                        // sessions.
                        int count = AppUtils.countRows(db, "wn_history_new", " where session_id=" + id);
                        totalSessions += count;
                        history.sessionIds.add(id);
                        history.sessionNames.add(cursor.getString(wordColumn) + " (" + count + ")");
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            }

            history.sessionNames.add(0, "All Sessions (" + totalSessions + ")");
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void bindViewHolder(BaseViewHolder holder, int i) {
        ActionViewHolder viewHolder = (ActionViewHolder) holder;
        final TimedPair item = (TimedPair) getItem(i);
        /* Show the item's time if enabled */
        if (speciality) {
            viewHolder.dateView.setVisibility(View.VISIBLE);
            String formatted = AppUtils.formatTime(context, item.timestamp);
            viewHolder.dateView.setText(formatted);
        } else {
            viewHolder.dateView.setVisibility(View.GONE);
        }
        /* Tag the action buttons with the position */
        if (editMode) {
            View delete = viewHolder.deleteButton;
            ImageView add = viewHolder.addButton;
            ImageView remove = viewHolder.removeButton;
            // The action buttons carry the row position so their handlers can find the row, while
            // the mic and share icons carry the item itself.
            delete.setTag(i);
            remove.setTag(i);
            add.setTag(i);
            viewHolder.micIcon.setTag(item);
            viewHolder.shareIcon.setTag(item);
            /* Show edit buttons */
            viewHolder.editLayout.setVisibility(View.VISIBLE);
            /* Show correct add/remove button */
            updateStateIcon(i, item, add, remove);
        } else {
            /* Hide edit buttons */
            viewHolder.editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void saveEnabled(boolean enabled) {
        // Stored under "k72"; isEnabled reads the same key and defaults to true.
        PrefUtils.putBoolean(context, "k72", enabled);
    }

    @Override
    public final void saveSortOrder(int limit) {
        // Stored under "b22" (value before key); getSortOrder reads it back with a default of 3.
        PrefUtils.putInt(context, limit, "b22");
    }

    @Override
    public final void setTimeRange(long startTime, long endTime) {
        super.setTimeRange(startTime, endTime);
        // A selectedSession of -1 leaves the superclass clause unfiltered.
        if (this.selectedSession == -1) return;
        try {
            // The selection indexes sessionIds directly; an index out of range is caught and
            // printed, leaving the clause without a session filter.
            this.whereClause = this.whereClause + " and session_id=" + sessionIds.get(selectedSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void removeAt(int index) {
        // The removal work runs on a new thread rather than on the caller's thread.
        new Thread(new PageLoadRunnable(this, index, 0)).start();
    }

    @Override
    public final void clearAll() {
        // The count is reset on the calling thread before the clearing thread starts.
        totalCount = 0;
        new Thread(new ViewUpdateRunnable(this,1)).start();
    }

    @Override
    public final boolean isEnabled() {
        return PrefUtils.getBoolean(context, "k72", true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.history_row;
    }

    @Override
    public final int getSortOrder() {
        return PrefUtils.getInt(context, 3, "b22");
    }

    @Override
    public final String getTableName() {
        return "wn_history_new";
    }

    @Override
    public final BaseViewHolder createViewHolder(View v, View.OnClickListener listener, LongClickListener longClickListener, View.OnClickListener clickHandler) {
        return new ActionViewHolder(context, v, listener, longClickListener, clickHandler);
    }

    public HistoryAdapter2(FragmentActivity fragmentActivity, Handler handler, RecyclerView recyclerView) {
        super(fragmentActivity, handler, recyclerView);
    }
}
