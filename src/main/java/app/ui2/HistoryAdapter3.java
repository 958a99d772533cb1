/*
 * Adapts CursorWordAdapter to the wn_word_of_day table using the history_row layout. It stores its
 * on/off flag under preference key k87 and its sort order under b24. Each row shows a date when
 * speciality is set and an edit bar when editMode is set. Clearing and single removals run on new
 * background threads through DelayedTask and WordTask.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ActionViewHolder;
import app.dispatch.DelayedTask;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class HistoryAdapter3 extends CursorWordAdapter {

    public HistoryAdapter3(FragmentActivity fragmentActivity, Handler handler, RecyclerView recyclerView) {
        super(fragmentActivity, handler, recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_row;
    }

    @Override
    public int getSortOrder() {
        // Reads the same key b24 that saveSortOrder writes, with 3 passed to PrefUtils alongside
        // it.
        return PrefUtils.getInt(this.context, 3, "b24");
    }

    @Override
    public void saveEnabled(boolean enabled) {
        PrefUtils.putBoolean(this.context, "k87", enabled);
    }

    @Override
    public boolean isEnabled() {
        return PrefUtils.getBoolean(this.context, "k87", true);
    }

    @Override
    public void saveSortOrder(int limit) {
        PrefUtils.putInt(this.context, limit, "b24");
    }

    @Override
    public void clearAll() {
        // totalCount is zeroed at once, before the background DelayedTask with code 22 starts, so
        // the count reads empty while the clear is still running.
        totalCount = 0;
        new Thread(new DelayedTask(this, 22)).start();
    }

    @Override
    public app.ads.BaseViewHolder createViewHolder(View itemView, View.OnClickListener shareListener, LongClickListener editListener, View.OnClickListener waClickListener) {
        return new ActionViewHolder(this.context, itemView, shareListener, editListener, waClickListener);
    }

    @Override
    public void bindViewHolder(app.ads.BaseViewHolder viewHolder, int position) {
        ActionViewHolder holder = (ActionViewHolder) viewHolder;
        app.model.TimedPair timedPair = (app.model.TimedPair) getItem(position);
        // Shows the item's timestamp, formatted by AppUtils.formatTime, only in speciality mode;
        // otherwise the date view is removed from layout.
        if (this.speciality) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(AppUtils.formatTime(this.context, timedPair.timestamp));
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        // In edit mode the three buttons are tagged with the row position, and the mic and share
        // icons with the TimedPair itself. The GONE branch resets recycled rows that were last
        // bound in edit mode.
        if (this.editMode) {
            View deleteButton = holder.deleteButton;
            ImageView addButton = holder.addButton;
            ImageView removeButton = holder.removeButton;
            deleteButton.setTag(position);
            removeButton.setTag(position);
            addButton.setTag(position);
            holder.micIcon.setTag(timedPair);
            holder.shareIcon.setTag(timedPair);
            holder.editLayout.setVisibility(View.VISIBLE);
            this.updateStateIcon(position, timedPair, addButton, removeButton);
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTableName() {
        return "wn_word_of_day";
    }

    @Override
    public void removeAt(int position) {
        // Starts WordTask with code 0 for this position on a new thread, so the row is not removed
        // before this method returns.
        new Thread(new WordTask(this, position, 0)).start();
    }

}
