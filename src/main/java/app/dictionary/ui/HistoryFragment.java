/*
 * Supplies the history tab of the shared list, titled "Sessions". Its HistoryAdapter2 starts with
 * no session selected, and a ViewUpdateRunnable for it starts on a new thread right away. On view
 * creation it stores itself in the activity's historyFragment, so updateTitleLabel can map it to
 * TAB_HISTORY.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui2.BaseWordAdapter;
import app.ui2.HistoryAdapter2;
import app.ui2.ViewUpdateRunnable;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DictionaryActivity;

public class HistoryFragment extends BaseListFragment {

    @Override
    public final BaseWordAdapter createAdapter() {
        HistoryAdapter2 adapter = new HistoryAdapter2(getActivity(),
                ((DictionaryActivity) getActivity()).mainHandler, recyclerView);
        // This is set before the thread starts, so the runnable sees −1.
        adapter.selectedSession = -1;

        // The thread starts before setupAdapter attaches the adapter to recyclerView, so it can
        // run alongside the rest of setup.
        Thread thread = new Thread(new ViewUpdateRunnable(adapter, 0));
        thread.start();

        return adapter;
    }

    @Override
    public final String getTitle() {
        return "Sessions";
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.no_history);
    }

    @Override
    public final int getTabId() {
        return DictionaryActivity.TAB_HISTORY;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).historyFragment = this;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.thin_history;
    }
}
