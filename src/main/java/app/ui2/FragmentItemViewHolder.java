/*
 * Binds one row of an orderable list: an icon and a name sized from the shared OrderableAdapter
 * theme. A long press looks up the row's IndexedText in the OrderableAdapter reached through
 * adapter.d and reports it to that adapter's WordActionCallback.
 */
package app.ui2;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.ui.ButtonClickListener;
import app.model.IndexedText;

import com.bddroid.android.bosnian.R;

public final class FragmentItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnLongClickListener {

    public final ImageView icon;
    public final TextView nameText;
    public final android.support.v4.media.c_2 adapter;

    public FragmentItemViewHolder(View itemView, android.support.v4.media.c_2 c2, ButtonClickListener buttonClickListener) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.icon);
        this.nameText = itemView.findViewById(R.id.fragment_name);
        adapter = c2;
        itemView.setOnLongClickListener(this);
        // Uses pixel units, so the theme value is applied as-is with no scaling by display
        // density.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, OrderableAdapter.theme.settingScreenItemTitleSize);
        // A plain click is wired only when a listener is given; with null, the row responds only
        // to long presses.
        if (buttonClickListener != null)
            itemView.setOnClickListener(buttonClickListener);
    }

    @Override
    public boolean onLongClick(View v) {
        // The current adapter position is used, rather than one captured at bind time, so moved
        // rows report the item they now show. Returning true consumes the long press.
        int position = this.getAdapterPosition();
        OrderableAdapter dataAdapter = (OrderableAdapter) adapter.d;
        IndexedText checked = (IndexedText) dataAdapter.items.get(position);
        dataAdapter.callback.onItemLongClick(v, checked);
        return true;
    }

}
