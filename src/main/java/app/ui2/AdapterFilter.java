/*
 * Gives the suggestion list a filter that narrows nothing. Filtering returns the adapter's whole
 * item list and its size. Publishing only tells the adapter to redraw when the list has items, or
 * to drop its views when it is empty.
 */
package app.ui2;

import android.widget.Filter;

public final class AdapterFilter extends Filter {
    public final SuggestionAdapter adapter;

    public AdapterFilter(SuggestionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // With a null item list the results stay empty, with count zero.
        if (adapter.items != null) {
            // Now assign the values and count to the FilterResults object
            filterResults.values = adapter.items;
            filterResults.count = adapter.items.size();
        }

        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence contraint, FilterResults results) {
        try {
            // The constraint and the passed results are ignored; the choice rests only on the
            // adapter's own list size.
            if (adapter.items.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
