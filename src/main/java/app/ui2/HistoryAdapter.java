/*
 * Adapts a history word list for a RecyclerView, reusing the base adapter's items, handler and
 * context. A reload posts an item refresh to the handler, then either runs a search task for a
 * non-blank query or reports success to the callback. Sort order and an enabled flag persist
 * through PrefUtils. Row binding shows the edit controls only in edit mode and tags each one with
 * its position or its item so that click handlers can find it.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.BottomSheetActivity;
import com.solrivo.android.main.activity.DictionaryCallback;
import com.solrivo.android.main.utility.PrefUtils;

import app.ads.ActionViewHolder;
import app.ads.BaseViewHolder;
import app.callback.SuccessCallback;
import app.model.WordPair;
import app.dispatch.DelayedTask;

import java.util.Collections;
import java.util.ConcurrentModificationException;

public final class HistoryAdapter extends BaseWordAdapter {
    public String query;
    public SuccessCallback callback;
    public StringBuilder searchBuffer;
    public String prefKey;

    /**
     * With query and callback both null, this first reload only posts a refresh, and only if the
     * base constructor already filled items.
     */
    public HistoryAdapter(BottomSheetActivity activity, Handler handler) {
        super(activity, handler);
        this.query = null;
        this.prefKey = "k74";
        this.callback = null;
        this.reload();
    }

    @Override
    public final void reloadAsync(DictionaryCallback callback) {
        (new Thread(new androidx.core.provider.a_2(16, this, callback, false))).start();
    }

    @Override
    public final void reload() {
        // Skipped while items is null, so a reload before any load posts nothing.
        if (this.items != null) {
            this.handler.post(new DelayedTask(this, 9));
        }

        // A blank query such as "  " counts as none and falls through to the callback.
        if (this.query != null && !this.query.trim().isEmpty()) {
            (new SearchTask(this)).execute();
        } else if (this.callback != null) {
            this.callback.onSuccess();
        }

    }

    @Override
    public final void bindViewHolder(BaseViewHolder holder, int position) {
        ActionViewHolder vh = (ActionViewHolder) holder;
        WordPair item = this.getItem(position);
        if (editMode) {
            View deleteView = vh.deleteButton;
            ImageView shareView = vh.shareIcon;
            ImageView addView = vh.addButton;
            ImageView deleteActionView = vh.removeButton;
            // Delete and add controls carry the adapter position so their handlers act on the
            // right row; the mic and share icons carry the WordPair itself.
            deleteView.setTag(position);
            deleteActionView.setTag(position);
            addView.setTag(position);
            vh.micIcon.setTag(item);
            // The share icon is hidden unless the context is an Activity.
            if (!(this.context instanceof Activity)) {
                shareView.setVisibility(View.GONE);
            } else {
                shareView.setTag(item);
            }

            vh.editLayout.setVisibility(View.VISIBLE);
            this.updateStateIcon(position, item, addView, deleteActionView);
        } else {
            vh.editLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final void saveEnabled(boolean enabled) {
        PrefUtils.saveBoolean(this.context, this.prefKey, enabled);
    }

    @Override
    public final boolean isEnabled() {
        // Enabled unless false was saved under prefKey.
        return PrefUtils.getBoolean(this.context, this.prefKey, true);
    }

    @Override
    public final void setSortOrder(int sortOption) {
        // Choosing the stored order again does nothing: no sort and no reload.
        if (sortOption != this.getSortOrder()) {
            this.saveSortOrder(sortOption);
            // Order 0 reloads instead of sorting. Orders 1 to 4 sort in place with EntryComparator
            // modes 0 to 3, so option 3 uses mode 2. Any other value is saved but leaves the list
            // as it is.
            if (sortOption == 0) {
                this.reload();
            } else if (sortOption == 1) {
                Collections.sort(this.items, new EntryComparator(0));
                this.notifyDataSetChanged();
            } else if (sortOption == 2) {
                Collections.sort(this.items, new EntryComparator(1));
                this.notifyDataSetChanged();
            } else if (sortOption == 3) {
                Collections.sort(this.items, new EntryComparator(2));
                this.notifyDataSetChanged();
            } else if (sortOption == 4) {
                Collections.sort(this.items, new EntryComparator(3));
                this.notifyDataSetChanged();
            }

        }
    }

    @Override
    public final String getTableName() {
        return null;
    }

    @Override
    public final void refreshAsync(DictionaryCallback callback) {
        (new Thread(new androidx.core.provider.a_2(14, this, callback, false))).start();
    }

    @Override
    public final void refresh() {
        this.reload();
    }

    /**
     * With 12 items the count is 14, and with 13 items it is also 14.
     */
    @Override
    public final int getItemCount() {
        // items must be loaded before its size is read.
        // Extra rows besides the items: one above 12 items, otherwise two.
        return this.items.size() > 12 ? this.items.size() + 1 : this.items.size() + 2;
    }

    @Override
    public final void removeAt(int index) {
        try {
            // index is an adapter position one above the item index, so position 1 removes
            // items[0]. An exception from a bad index is swallowed and nothing is notified.
            this.items.remove(index - 1);
            this.notifyItemRemoved(index);
            // Rebinds the rows from index onward so their position tags match the shifted items.
            this.notifyItemRangeChanged(index, this.items.size());
            // Reports success once the last item is gone, as clearAll does.
            if (this.items != null && this.items.size() == 0 && this.callback != null) {
                this.callback.onSuccess();
            }
        } catch (Exception var3) {
        }

    }

    @Override
    public final void clearAll() {
        // Only a ConcurrentModificationException is swallowed here; other exceptions propagate.
        try {
            this.items.clear();
            this.notifyDataSetChanged();
            if (this.items != null && this.items.size() == 0 && this.callback != null) {
                this.callback.onSuccess();
            }
        } catch (ConcurrentModificationException var3) {
        }

    }

    @Override
    public final void onProgressUpdate(long val, long max) {
    }

    @Override
    public final void onEmptyChanged() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.history_row;
    }

    @Override
    public final int getSortOrder() {
        // The sort order is stored under b25 and defaults to 0 when unset.
        return PrefUtils.getInt(this.context, 0, "b25");
    }

    @Override
    public final void saveSortOrder(int sortOption) {
        PrefUtils.saveInt(this.context, sortOption, "b25");
    }

    @Override
    public final BaseViewHolder createViewHolder(View view, View.OnClickListener listener, LongClickListener longListener, View.OnClickListener handler) {
        return new ActionViewHolder(this.context, view, listener, longListener, handler);
    }

    /**
     * Leaves query, prefKey and callback unset and skips the initial reload, unlike the other
     * constructor.
     */
    public HistoryAdapter(Context context, Handler handler) {
        super(context, handler);
    }
}
