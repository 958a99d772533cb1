package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Holds the row groups of a list item. */
public final class RowGroupViewHolder extends RecyclerView.ViewHolder {
    /**
     * Row groups of the item.
     */
    public ViewGroup[] rowGroups;

    public RowGroupViewHolder(View view) {
        super(view);
    }
}
