/*
 * CursorWordAdapter for rows stored in the "wn_lwp_new" table, drawn with the favorite_row layout.
 * It keeps its sort order under preference "b23" (default 3) and a flag under "k73" (default
 * true). Removal and clearing change the count at once, do the database work on a new thread, and
 * post list changes to the handler. Rows show a formatted time when speciality is set and edit
 * controls when editMode is set.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BaseViewHolder;
import app.ads.SimpleViewHolder;
import app.model.TimedPair;
import app.model.WordPair;
import app.dispatch.DelayedTask;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class FavoriteAdapter extends CursorWordAdapter {

    @Override
    public final void saveSortOrder(int order) {
        PrefUtils.setIntPref(context, order, "b23");
    }

    @Override
    public final int getSortOrder() {
        return PrefUtils.getIntPref(context, 3, "b23");
    }

    @Override
    public final void saveEnabled(boolean enabled) {
        PrefUtils.setBooleanPref(context, "k73", enabled);
    }

    @Override
    public final boolean isEnabled() {
        return PrefUtils.getBooleanPref(context, "k73", true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.favorite_row;
    }

    @Override
    public final WordPair removeFavoriteAt(int position) {
        WordPair entry = getItem(position);
        if(entry == null) return null;
        // The database delete runs off the calling thread, so it may finish after the row has
        // already left the list.
        new Thread(new RemoveWordTask(this, entry, 0)).start();
        --totalCount;
        // This removes items index position - 1 and notifies adapter row position; for position 3
        // it drops items[2] and signals row 3.
        handler.post(new ListUpdateRunnable(position - 1, position, 0, this));
        return entry;
    }

    @Override
    public final void bindViewHolder(BaseViewHolder holder, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        // Every item must be a TimedPair, because its timestamp feeds the date label.
        TimedPair entry = (TimedPair) getItem(position);
        if (speciality) {
            viewHolder.label.setVisibility(View.VISIBLE);
            viewHolder.label.setText(AppUtils.formatTime(context, entry.timestamp));
        } else {
            viewHolder.label.setVisibility(View.GONE);
        }
        if (editMode) {
            // The delete icon carries the position, while the mic and share icons carry the item
            // itself.
            viewHolder.icon.setTag(position);
            viewHolder.micIcon.setTag(getItem(position));
            viewHolder.shareIcon.setTag(getItem(position));
            viewHolder.editLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final BaseViewHolder createViewHolder(View v, View.OnClickListener listener, LongClickListener longClickListener, View.OnClickListener clickHandler) {
        SimpleViewHolder viewHolder = new SimpleViewHolder(context, v, listener, longClickListener);
        viewHolder.icon = (ImageView) v.findViewById(R.id.del);
        viewHolder.label = (TextView) v.findViewById(R.id.date);
        return viewHolder;
    }

    public FavoriteAdapter(FragmentActivity context, Handler mHandler, RecyclerView recyclerView) {
        super(context, mHandler, recyclerView);
    }

    @Override
    public final String getTableName() {
        return "wn_lwp_new";
    }

    @Override
    public final WordPair addFavoriteAt(int position) {
        return null;
    }

    @Override
    public final void removeAt(int position) {

    }

    @Override
    public final void clearAll() {
        // The count is zeroed here, before the background task started below runs.
        totalCount = 0;
        new Thread(new DelayedTask(this, 11)).start();
    }
}
