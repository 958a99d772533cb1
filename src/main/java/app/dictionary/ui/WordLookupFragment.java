/*
 * Fills the dictionary tab: the fragment registers itself on the host DictionaryActivity once its
 * view exists. After the words load, it builds a SearchState wired to two SuggestionCallback
 * instances and loads it on a new thread.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import app.ui2.LoadTask;
import app.ui2.SearchState;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.SettingsCache;

public class WordLookupFragment extends SearchFragment {

    @Override
    public final int getPagePosition() {
        return DictionaryActivity.TAB_DICTIONARY;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((DictionaryActivity) getActivity()).dictionaryFragment = this;
    }

    @Override
    public final void onWordsLoaded() {

        searchState = new SearchState(getActivity(), handler, dbHelper, new SuggestionCallback(this), searchView, new
        SuggestionCallback(this), 0);

        new Thread(new LoadTask(searchState, 0)).start();

        // The click and long-click listeners are attached after the load thread has already
        // started.
        searchState.itemClickListener = listener;
        searchState.itemLongClickListener = handledTask;

        SettingsCache cache = ((DictionaryActivity) getActivity()).textSizes;
    }
}
