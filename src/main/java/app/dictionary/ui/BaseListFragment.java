/*
 * Builds the shared list screen used by the tab fragments. onCreateView inflates the layout once
 * and keeps it in rootView, then sets up the recycler view, the quick-return scroll helper and
 * pull-to-refresh, and schedules a DelayedTask on a Timer. Subclasses supply the adapter, tab id
 * and footer texts. setupAdapter installs the adapter and fills the footer. refresh and the two
 * update methods keep the footer labels in step with the adapter's sort order and time range.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ClickHandler;
import app.ui2.BaseWordAdapter;
import app.ui2.CursorWordAdapter;
import app.ui2.LongClickListener;
import app.util.WrapperAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.DelayedTask;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Timer;

public abstract class BaseListFragment extends QuickReturnFragment {

    public RecyclerView recyclerView;
    public BaseWordAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;
    public View rootView;
    public WrapContentLinearLayoutManager layoutManager;

    /**
     * Handed to every adapter as its clickListener in setupAdapter.
     */
    public final ClickHandler scrollListener = new ClickHandler(this, 4);

    /**
     * Handed to every adapter as its holderTypeHandler in setupAdapter.
     */
    public final LongClickListener actionListener = new LongClickListener(this, 2);


    // Creates the adapter, wires its listeners and fills the footer labels and icons
    public static void setupAdapter(BaseListFragment fragment) {

        // Subclasses build their adapter from recyclerView, so onCreateView must have run before
        // this method.
        BaseWordAdapter adapter = fragment.createAdapter();
        fragment.adapter = adapter;

        adapter.clickListener = fragment.scrollListener;
        adapter.holderTypeHandler = fragment.actionListener;

        SettingsCache.getInstance(adapter.context);

        if (fragment.quickReturnFooter != null) {

            // This runs after the adapter is assigned, because updateSortLabel reads
            // adapter.getSortOrder().
            fragment.updateSortLabel();

            TextView[] views = new TextView[3];
            views[0] = (TextView) fragment.quickReturnFooter.findViewById(R.id.text_1);
            views[0].setText(fragment.getTitle());

            fragment.updateTitleLabel();

            FragmentActivity activity = fragment.getActivity();
            views[1] = (TextView) fragment.quickReturnFooter.findViewById(R.id.text_2);
            views[2] = (TextView) fragment.quickReturnFooter.findViewById(R.id.text_3);
            AppUtils.styleTextViews(activity, views);
        }

        // Icon slots: icon_2 always shows the sort icon, while icon_1 and icon_3 take the
        // subclass's overridable resources.
        View footer = fragment.quickReturnFooter;

        if (footer != null) {

            ImageView sortIcon = (ImageView) footer.findViewById(R.id.icon_2);
            AppUtils.setIconImage(fragment.getContext(), sortIcon, R.drawable.icon_sort);

            ImageView icon = (ImageView) fragment.quickReturnFooter.findViewById(R.id.icon_1);
            AppUtils.setIconImage(fragment.getContext(), icon, fragment.getIconRes());

            ImageView calendarIcon = (ImageView) fragment.quickReturnFooter.findViewById(R.id.icon_3);
            AppUtils.setIconImage(fragment.getContext(), calendarIcon, fragment.getCalendarIconRes());
        }

        fragment.recyclerView.setAdapter(fragment.adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returning the cached tree keeps scroll position and listeners when the view is
        // re-created after onDetach removed it from its parent.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_history, container, false);

        // This must come before the scroll listener below is added, because it creates
        // quickReturnHelper and finds the footer.
        super.initQuickReturn(rootView);

        recyclerView = rootView.findViewById(R.id.rv);

        layoutManager = new WrapContentLinearLayoutManager(1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), AppUtils.getDividerDrawable(getActivity())));
        final DelayedTask task = new DelayedTask(this, 5);

        // The delay is 10 ms when the pager is showing this fragment's tab, otherwise 50 ms. For
        // example, with the pager on TAB_HISTORY, HistoryFragment waits 10 ms and
        // FavoritesFragment waits 50 ms. The task runs on the Timer's own thread.
        new Timer().schedule(task, (((DictionaryActivity) getActivity()).pager == null || ((DictionaryActivity) getActivity()).pager.getCurrentItem() != getTabId() ? 50L : 10L));

        recyclerView.addOnScrollListener(quickReturnHelper);


        // Retrieve the SwipeRefreshLayout
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        // Setup refresh listener which triggers new data loading
        swipeRefresh.setOnRefreshListener(new WrapperAdapter(this));

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The refresh spinner comes to rest 50 dp from the top.
        swipeRefresh.setProgressViewOffset(false, 0, AppUtils.dpToPx(getResources(), 50));

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        try {
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getTitle() {
        return "Option";
    }


    public int getIconRes() {

        return R.drawable.ic_settings_black_24dp;

    }

    public int getCalendarIconRes() {

        return R.drawable.calender;

    }


    /**
     * Called from setupAdapter, after recyclerView exists.
     */
    public abstract BaseWordAdapter createAdapter();

    public abstract int getTabId();

    public abstract String getEmptyMessage();

    /**
     * With no adapter it returns without stopping the spinner. Only cursor adapters are reloaded,
     * and their time filter is reset to 0. Both labels are then redrawn, so the time label shows
     * range 0.
     */
    public final void refresh() {

        BaseWordAdapter adapter1 = (BaseWordAdapter) this.adapter;

        if (adapter1 == null) return;

        if (adapter1 instanceof CursorWordAdapter) {
            adapter1.timeRange = 0;
            adapter1.reload();
        }

        swipeRefresh.setRefreshing(false);

        updateSortLabel();

        updateTitleLabel();

    }

    /**
     * The sort order indexes four fixed labels, so 3 shows "Time Desc". Unlike updateTitleLabel,
     * this needs a non-null footer.
     */
    public final void updateSortLabel() {

        ((TextView) quickReturnFooter.findViewById(R.id.text_2)).setText((new CharSequence[]{"Word Asc", "Word Desc", "Time Asc", "Time Desc"})[adapter.getSortOrder()].toString());

    }

    /**
     * footerOffset is negative, so negating it gives a positive offset. For example, footerOffset
     * −88 with a header translation of −20 puts item offset+1 at 68 px from the top. Errors are
     * printed and ignored.
     */
    public final void scrollToOffset(int offset) {

        try {
            int offset2 = (int) (footerOffset * -1 + (quickReturnHelper.header == null ? 0 : quickReturnHelper.header.getTranslationY()));
            layoutManager.scrollToPositionWithOffset(offset + 1, offset2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The tab stays −1 unless the pager exists and the activity already holds this fragment's type
     * in the matching field. WordOfDayFragment maps to TAB_LOG.
     */
    public void updateTitleLabel() {

        if (quickReturnFooter == null) return;

        TextView tv = quickReturnFooter.findViewById(R.id.text_3);

        final DictionaryActivity activity = (DictionaryActivity) getActivity();

        int tab = -1;

        if (activity.pager != null) {

            if (this instanceof FavoritesFragment && activity.favoritesFragment != null) {

                tab = DictionaryActivity.TAB_FAVORITES;

            } else if (this instanceof HistoryFragment && activity.historyFragment != null) {

                tab = DictionaryActivity.TAB_HISTORY;

            } else if (this instanceof WordOfDayFragment && activity.logFragment != null) {

                tab = DictionaryActivity.TAB_LOG;

            } else if (this instanceof ScanFragment && activity.scannerFragment != null) {

                tab = DictionaryActivity.TAB_SCANNER;

            }

        }

        BaseWordAdapter adapter1 = (BaseWordAdapter) activity.adapterForTab(tab);

        // An adapter that is not found gives an empty label.
        tv.setText(adapter1 == null ? "" : AppUtils.getTimeRangeLabels()[adapter1.timeRange].toString());

    }

}
