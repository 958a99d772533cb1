/*
 * Slides a header (the host's tab strip) and a bottom footer in and out as a list scrolls. Calls
 * must come in order: onAttach stores the host, initQuickReturn (called by the subclass while
 * building its view) creates the HeaderView, and onViewCreated adds a QuickReturnScrollListener to
 * it.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.QuickReturnScrollListener;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;

import quickreturn.QuickReturnHost;
import scrolling.HeaderView;
import scrolling.ListConfigBuilder;

public abstract class QuickReturnFragment extends Fragment {

    public FloatingActionButton fab;

    public QuickReturnHost host;

    public View quickReturnFooter;

    public HeaderView quickReturnHelper;

    /**
     * The header's hidden translation, always negative: −footerHeight + 4 dp.
     */
    public int footerOffset;

    public final int defaultCount = 4;

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);

        if (context instanceof QuickReturnHost) {
            host = (QuickReturnHost) context;
        } else {
            // Fails fast on attach, because initQuickReturn calls host.getTabStrip later.
            throw new ClassCastException("Parent container must implement the QuickReturnInterface");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachQuickReturn();
    }

    public void initQuickReturn(final View rootView) {

        fab = (FloatingActionButton)
                rootView.findViewById(R.id.fab);

        // Both values come from one dimension. For example, 96 px with 4 dp = 8 px gives a header
        // translation of −88 and a footer translation of 96.
        int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        int fabInitialY = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);

        footerOffset = -footerHeight + AppUtils.dpToPx(getResources(), 4);

        quickReturnFooter = rootView.findViewById(R.id.quick_return_footer);

        ListConfigBuilder builder = new ListConfigBuilder(5);
        builder.header = host.getTabStrip();
        builder.headerTranslation = footerOffset;
        builder.footer = quickReturnFooter;
        builder.footerTranslation = fabInitialY;
        builder.snappable = true;
        quickReturnHelper = new HeaderView(builder);

    }

    public void attachQuickReturn() {

        // initQuickReturn must have run first, because quickReturnHelper is read without a null
        // check.
        HeaderView headerView = (HeaderView) quickReturnHelper;

        QuickReturnScrollListener scrollListener = new QuickReturnScrollListener(this, 4);

        ArrayList list = headerView.scrollListeners;

        // With no listener list, the scroll listener is not added.
        if (list == null) return;

        list.add(scrollListener);
    }

}
