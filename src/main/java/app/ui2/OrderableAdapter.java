/*
 * Shows a list of IndexedText items that the user can drag into a new order. Mode picks the row
 * layout (0, 1 or any other) and whether rows also get an icon. Moves edit the shared list in
 * place, tell RecyclerView, then report to the WordActionCallback. Selection stores an index that
 * binding compares with each item's own index, so the dragged item is hidden.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.SettingsCache;

import app.dictionary.ui.ButtonClickListener;
import app.drag.ReorderListener;
import app.model.IndexedText;

import java.util.ArrayList;

public final class OrderableAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements ReorderListener {
    /**
     * Static, and replaced each time an adapter is constructed, so it holds the settings from the
     * most recent activity.
     */
    public static SettingsCache theme;
    public final WordActionCallback callback;
    public final ArrayList items;
    public final int mode;
    public int selectedPosition = -1;
    /**
     * Passed to each new view holder as it stands, so it must be set before the first holder is
     * created.
     */
    public ButtonClickListener touchHelper;

    public OrderableAdapter(ArrayList arrayList, FragmentActivity activity, WordActionCallback wordActionCallback, int i) {
        super();
        this.mode = i;
        this.items = arrayList;
        this.callback = wordActionCallback;
        theme = SettingsCache.getInstance(activity);
    }

    @Override
    public final int indexOf(Object obj) {
        return this.items.indexOf(obj);
    }

    @Override
    public final void onItemDismiss(int i) {
        this.callback.getClass();
    }

    @Override
    public final void onItemMove(int i, int i2) {
        // Remove then insert shifts the items in between. Example: [A, B, C] moving 0 to 2 becomes
        // [B, C, A].
        IndexedText indexedText = (IndexedText) this.items.remove(i);
        this.items.add(i2, indexedText);
        notifyItemMoved(i, i2);
        // The callback receives the new position first and the old position second.
        this.callback.onItemMoved(i2, i);
    }

    @Override
    public final void onItemSelect(int i, int i2) {
        // The second argument is stored and compared with IndexedText.index in bindCommon, while
        // only the row at the first argument is redrawn.
        this.selectedPosition = i2;
        notifyItemChanged(i);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
        switch (mode) {
            case 2:
                bindItem((FragmentItemViewHolder) holder, i);
                return;
            default:
                bindItem((FragmentItemViewHolder) holder, i);
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Mode 0 and mode 1 each have their own layout; every other mode uses the tab-order
        // layout.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(mode == 0 ? R.layout.item_search_result_ordering : mode == 1 ? R.layout.item_result_order : R.layout.item_tab_order, viewGroup, false);
        return new FragmentItemViewHolder(inflate, new android.support.v4.media.c_2(this, 18), this.touchHelper);
    }

    public void bindItem(FragmentItemViewHolder viewHolder, int i) {
        switch (mode) {
            case 2:
                bindCommon(viewHolder, i);
                viewHolder.nameText.setTextSize(0, theme.settingScreenItemTitleSize);
                // In mode 2 the item's hits value is used as a drawable resource id.
                viewHolder.icon.setImageResource(((IndexedText) this.items.get(i)).hits);
                return;
            default:
                this.bindCommon(viewHolder, i);
        }
    }

    public final void bindCommon(FragmentItemViewHolder viewHolder, int i) {
        View view = viewHolder.itemView;
        view.setTag(i);
        // the item being dragged is hidden
        view.setVisibility(this.selectedPosition == ((IndexedText) this.items.get(i)).index ? 8 : 0);
        viewHolder.nameText.setText(((IndexedText) this.items.get(i)).text);
    }
}
