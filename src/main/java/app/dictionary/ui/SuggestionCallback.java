/*
 * Lets a WordLookupFragment react to two callback interfaces. A selected pair runs a suggestion
 * query through the host DictionaryActivity, and a success signal rebuilds the fragment's
 * character lists.
 */
package app.dictionary.ui;

import app.callback.SuccessCallback;
import app.ui2.PairCallback;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppUtils;

public final class SuggestionCallback implements SuccessCallback, PairCallback {

    public final WordLookupFragment fragment;

    public SuggestionCallback(WordLookupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the query text; for type "a", def "x" and a limit of 20 it reads "select distinct a
     * from words where a like '%x%,' or a like '%x%'  limit 20".
     */
    @Override
    public void onPairSelected(String type, String def) {
        ((DictionaryActivity) fragment.getActivity()).loadSuggestions(
                "select distinct " + type + " from words where " + type + " like '%"
                        + AppUtils.escapeSql(def) + "%,' or " + type + " like '%"
                        + AppUtils.escapeSql(def) + "%' " + " limit " + ((DictionaryActivity) fragment.getActivity()).wordsLimit);
    }

    @Override
    public void onSuccess() {
        // Does nothing while the fragment has no recycler view; a failure in the rebuild is logged
        // and swallowed.
        if (fragment.recyclerView != null) {
            try {
                fragment.setupCharLists();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
