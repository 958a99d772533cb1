/*
 * Radio list of selectable words. Each row shows the word, checks its radio from the item's
 * selected flag, and names its type from a fixed array at the same index. select clears every
 * flag, sets one, and redraws.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SelectableWord;
import com.bddroid.android.bosnian.R;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.TextView;
import com.solrivo.android.main.utility.PrefUtils;

public final class TypeSelectAdapter extends SimpleListAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final RadioItemViewHolder radioHolder = (RadioItemViewHolder) holder;
        SelectableWord word = (SelectableWord) items.get(position);
        radioHolder.radio.setChecked(word.selected);
        // PrefUtils.suggestionTypes needs at least as many entries as there are items, or binding
        // throws.
        radioHolder.typeName.setText(PrefUtils.suggestionTypes[position]);
    }

    @Override
    public final String getItemText(int position) {
        return ((SelectableWord) items.get(position)).word;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view) {
        RadioItemViewHolder radioItem = new RadioItemViewHolder(view);
        radioItem.radio = (RadioButton) view.findViewById(R.id.radio);
        radioItem.typeName = (TextView) view.findViewById(R.id.type_name);
        return radioItem;
    }

    public final void select(int position) {
        // Example: select(0) checks item 1. select(size - 1) throws IndexOutOfBoundsException
        // after every flag has already been cleared.
        position++; // item index is one ahead of the given position
        for (int i = 0; i < items.size(); ++i) {
            SelectableWord word = (SelectableWord) items.get(i);
            word.selected = false;
        }
        SelectableWord wordToSelect = (SelectableWord) items.get(position);
        wordToSelect.selected = true;
        // Full redraw so every radio matches the new flags.
        notifyDataSetChanged();
    }
}
