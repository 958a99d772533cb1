/*
 * Autocomplete suggestion list that keeps its own string list instead of ArrayAdapter's storage.
 * Add, clear, count and getItem all use that list, and its filter returns the list unchanged. Each
 * row is ArrayAdapter's default view, restyled with a text size from the settings cache and colors
 * picked by theme.
 */
package app.ui2;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.BottomSheetActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

import java.util.ArrayList;

public final class SuggestionAdapter extends ArrayAdapter implements Filterable {

    /**
     * Only strings belong here: add casts each object, so any other type throws
     * ClassCastException.
     */
    public final ArrayList items;
    public final BottomSheetActivity activity;
    public AdapterFilter filter;
    
    public SuggestionAdapter(BottomSheetActivity activity, int resource) {
        super(activity, resource);
        this.activity = activity;
        items = new ArrayList();
    }

    @Override
    public void add(Object object) {
        String text = (String) object;
        items.add(text);
    }

    @Override
    public void clear() {
        // Unlike ArrayAdapter's clear, this does not call notifyDataSetChanged itself; the
        // filter's publish step is what tells the views.
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so every caller gets the same filter.
        if (filter==null) {
            filter = new AdapterFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return (String) items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base view is bound through the overridden getItem, so it shows the string from this
        // class's list.
        View view = super.getView(position, convertView, parent);
        // A row that is not a TextView is returned without styling.
        if (view==null || !(view instanceof TextView)) {
            return view;
        }
        TextView tv = (TextView) view;
        SettingsCache settings = SettingsCache.getInstance(this.getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.upperTextSize);
        
        final BottomSheetActivity activity = this.activity;
        // There are three color sets: the day-mode colors, the theme-mode-14 colors, and one set
        // for every other night theme.
        if (AppUtils.isNotNightMode(activity)) {
            tv.setTextColor(activity.getResources().getColor(R.color.classic_primary_dark));
            view.setBackgroundColor(activity.getResources().getColor(R.color.ice_white));
        } else if (AppUtils.getThemeMode(activity) == 14) {
            tv.setTextColor(activity.getResources().getColor(R.color.white0PercentColor));
            view.setBackgroundColor(activity.getResources().getColor(R.color.telegram_auto_suggestion_background));
        } else {
            tv.setTextColor(activity.getResources().getColor(R.color.white0PercentColor));
            view.setBackgroundColor(activity.getResources().getColor(R.color.blackDivider));
        }
        return view;
    }
}
