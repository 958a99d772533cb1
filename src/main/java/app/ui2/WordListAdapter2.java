/*
 * Pages WordPair rows from the "words" table with a fixed sort order and ignores sort and
 * time-range changes. Removing a row deletes the word through deleteHistoryWord. Only if a row was
 * deleted does it drop the item from items and totalCount and post an update to the handler.
 * clearAll runs "wn_history_new" and empties the list. The enabled flag lives under "k72". In edit
 * mode each row's buttons are tagged so shared click handlers can find their row or word.
 */
package app.ui2;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ActionViewHolder;
import app.ads.BaseViewHolder;
import listener.ResultListener;
import app.model.WordPair;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public class WordListAdapter2 extends PagedWordAdapter {

    @Override
    public WordPair buildItem(Cursor cursor, int colWord, int colMeaning) {
        return new WordPair(cursor.getString(colWord), cursor.getString(colMeaning));
    }

    @Override
    public final void applyDefaultRange() {
    }

    @Override
    public final void removeAt(int position) {
        // position is an adapter position and items runs one behind it, hence the remove at
        // position - 1.
        String word = getItem(position).english;

        int deletedRows = AppUtils.deleteHistoryWord(database, word);
        if (deletedRows > 0) {

            items.remove(position - 1);
            totalCount--;
            // The follow-up for the removed position runs on the handler, after items and
            // totalCount have changed.
            androidx.core.provider.b_2 task = new androidx.core.provider.b_2(position, 2, this);
            handler.post(task);
        }
    }

    @Override
    public final void clearAll() {
        // The count is zeroed first, so getItemCount reports an empty list by the time of the
        // notify below.
        totalCount = 0;
        database.execute("wn_history_new", null);
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final boolean isEnabled() {
        // Defaults to true when nothing was saved.
        return PrefUtils.getBoolean(context, "k72", true);
    }

    @Override
    public final void saveEnabled(boolean enabled) {
        PrefUtils.putBoolean(context, "k72", enabled);
    }

    /**
     * Outside edit mode only the edit controls are hidden.
     */
    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, final int position) {
        ActionViewHolder holder = (ActionViewHolder) viewHolder;
        if (editMode) {

            WordPair pair = getItem(position);
            View removeButton = holder.removeButton;
            ImageView addButton = holder.addButton;
            // The remove and add buttons carry the position, and the mic and share icons carry the
            // word pair, for the click handlers.
            removeButton.setTag(position);
            addButton.setTag(position);
            holder.micIcon.setTag(pair);
            holder.shareIcon.setTag(pair);
            holder.editLayout.setVisibility(View.VISIBLE);
            if ("w" == "i") {
                try {
                    holder.editLayoutExtra.setVisibility(View.VISIBLE);
                } catch (Exception error) {
                }
            }
            updateStateIcon(position, pair, addButton, holder.removeButton);
        } else {
            holder.editLayout.setVisibility(View.GONE);
            if ("w" == "i") {
                try {
                    holder.editLayoutExtra.setVisibility(View.GONE);
                } catch (Exception error) {
                }
            }
        }
    }

    @Override
    public final int getSortOrder() {
        // Fixed at 0. saveSortOrder and setSortOrder do nothing, so the order never changes.
        return 0;
    }

    @Override
    public final void saveSortOrder(int order) {
    }

    @Override
    public BaseViewHolder createViewHolder(View rowView, View.OnClickListener clickListener, LongClickListener longClickListener, View.OnClickListener clickHandler) {
        return new ActionViewHolder(context, rowView, clickListener, longClickListener, clickHandler);
    }

    @Override
    public final void setSortOrder(int category) {
    }

    @Override
    public final void setTimeRange(long minTime, long maxTime) {
    }

    @Override
    public int getLayoutId() {
        // Both tests compare distinct string literals, which are never the same object, so the
        // layout is R.layout.category_row.
        return "w" == "i" ? R.layout.category_row_idioms : "w" == "p" ? R.layout.category_row_prep : R.layout.category_row;
    }

    @Override
    public String getTableName() {
        return "words";
    }

    public WordListAdapter2(Context context, Handler handler) {
        super(context, handler);
    }

    public WordListAdapter2(ResultListener clickListener, DBhandlerActivity context, Handler handler, String tableName, RecyclerView recyclerView) {
        super(clickListener, context, handler, tableName, recyclerView);
    }

}
