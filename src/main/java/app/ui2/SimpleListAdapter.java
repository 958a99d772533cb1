/*
 * Shows a list of objects as single text labels. It inflates one layout for every row and gives
 * each row its index as tag and a shared click listener. Subclasses change the text through
 * getItemText and the holder through createViewHolder.
 */
package app.ui2;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.SettingsCache;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends RecyclerView.Adapter {

    public List items;
    public int layoutId;
    public SettingsCache settings;
    public View.OnClickListener itemClickListener;

    /**
     * Leaves items, layoutId and settings unset. Items then count as zero rows, but binding would
     * need settings to be set.
     */
    public SimpleListAdapter() {
    }

    public SimpleListAdapter(FragmentActivity view, ArrayList items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        settings = SettingsCache.getInstance(view);
    }

    public String getItemText(int position) {
        Object o = items.get(position);
        // String concatenation turns a null item into the text "null" instead of throwing.
        return "" + o;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows share one type, so the single layoutId serves every row.
        return 0;
    }

    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new LabelViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int idx) {
        final LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        String text = getItemText(idx);
        // The index is stored as the tag so the shared click listener can tell which row was
        // tapped.
        labelViewHolder.itemView.setTag(idx);
        labelViewHolder.itemView.setOnClickListener(itemClickListener);
        // Clears any long-click listener left on a recycled row.
        labelViewHolder.itemView.setOnLongClickListener(null);
        labelViewHolder.labelView.setText(text);
        // Text size is applied in pixels from the cached share-item size on every bind.
        labelViewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.shareItemTextSize);
    }
}
