package app.ui2;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.d1;
import androidx.recyclerview.widget.g0_2;

import com.solrivo.android.main.utility.SettingsCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain one-type list: each row shows the string form of its item.
 */
public class SimpleListAdapter extends g0_2 {

    public List items;
    public int layoutId;
    public SettingsCache settings;
    public View.OnClickListener itemClickListener;

    public SimpleListAdapter() {
    }

    public SimpleListAdapter(FragmentActivity view, ArrayList items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        settings = SettingsCache.getInstance(view);
    }

    public String getItemText(int position) {
        Object o = items.get(position);
        // Concatenating with "" turns a null item into the text "null" rather than failing.
        return "" + o;
    }

    @Override
    public final int e() {
        // A missing list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int f(int position) {
        return 0;
    }

    public d1 createViewHolder(View view) {
        return new LabelViewHolder(view);
    }

    @Override
    public final d1 m(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);
        return createViewHolder(view);
    }

    @Override
    public void k(final d1 holder, int idx) {
        final LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        String text = getItemText(idx);
        // The row's tag carries its index so the shared click listener can tell rows apart.
        labelViewHolder.c.setTag(idx);
        labelViewHolder.c.setOnClickListener(itemClickListener);
        // Clears any long-click handler left on a recycled view.
        labelViewHolder.c.setOnLongClickListener(null);
        labelViewHolder.labelView.setText(text);
        labelViewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.shareItemTextSize);
    }
}
