/*
 * Builds one settings row per layout id in layouts, each wrapped in the list_setting_item frame
 * and tinted for lightTheme. Because the view type equals the position, each row is inflated from
 * layouts[position]. Every view in a row is tagged with that index and sends its clicks to
 * clickListener. Binding does nothing.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ClickActionListener;

public final class SettingsAdapter extends RecyclerView.Adapter {

    public int[] layouts;
    public ClickActionListener clickListener;
    public boolean lightTheme;

    @Override
    public int getItemCount() {
        // A null layouts array shows an empty list.
        return layouts == null ? 0 : layouts.length;
    }

    @Override
    public int getItemViewType(int viewType) {
        // The argument is the position, so each row has its own view type, which
        // onCreateViewHolder uses as the layouts index.
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.list_setting_item, parent, false);
        View backgroundView = parentView.findViewById(R.id.parent_for_all_item);
        if (lightTheme) {
            backgroundView.setBackgroundColor(parent.getResources().getColor(R.color.white40PercentColor));
        } else {
            backgroundView.setBackgroundColor(parent.getResources().getColor(R.color.black15PercentColor));
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false);
        ViewGroup layoutView = (ViewGroup) parentView.findViewById(R.id.parrent_layout);
        layoutView.addView(contentView);
        tagClickable(viewType, contentView);
        return new SettingItemHolder(parentView);
    }

    /**
     * Walks the children before the view itself, so a layout holding two text views tags all three
     * with the row index.
     */
    public final void tagClickable(int viewType, View itemView) {
        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                tagClickable(viewType, group.getChildAt(i));
            }
        }

        itemView.setClickable(true);
        itemView.setTag(viewType);
        // clickListener is read when the row is created, so it must be set before the list first
        // lays out.
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
