/*
 * Supplies the favorites tab of the shared list: a FavoriteAdapter, its footer title and icon, and
 * TAB_FAVORITES as the tab id. On view creation it stores itself in the activity's
 * favoritesFragment, which updateTitleLabel checks before mapping this fragment to its tab.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui2.BaseWordAdapter;
import app.ui2.FavoriteAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DictionaryActivity;

public class FavoritesFragment extends BaseListFragment {


    @Override
    public final BaseWordAdapter createAdapter() {

        // Posts through the activity's main handler; the activity must be a DictionaryActivity.
        return new FavoriteAdapter(getActivity(), ((DictionaryActivity) getActivity()).mainHandler, recyclerView);
    }

    @Override
    public final String getTitle() {

        return "G-view";

    }

    @Override
    public final String getEmptyMessage() {

        return getString(R.string.no_favorite);

    }

    @Override
    public final int getTabId() {

        return DictionaryActivity.TAB_FAVORITES;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).favoritesFragment = this;
        // The activity field is set before super runs, which attaches the quick-return scroll
        // listener.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final int getIconRes() {

        return R.drawable.grap_chart;

    }

}
