/*
 * Fills the log tab with a list adapter built on the host DictionaryActivity's main handler, and
 * supplies the text shown when the list is empty.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import app.ui2.BaseWordAdapter;
import app.ui2.HistoryAdapter3;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DictionaryActivity;

public class WordOfDayFragment extends BaseListFragment {

    @Override
    public final int getTabId() {
        return DictionaryActivity.TAB_LOG;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        ((DictionaryActivity) getActivity()).logFragment = this;
        // The activity field is set before the base setup runs, so the activity already refers to
        // this fragment during that setup.
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public final BaseWordAdapter createAdapter() {
        // The recyclerView passed here is the field inherited from the base list fragment.
        return new HistoryAdapter3(getActivity(), ((DictionaryActivity) getActivity()).mainHandler, recyclerView);
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.no_word_of_day_log);
    }

}
