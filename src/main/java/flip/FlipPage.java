/*
 * Fills a slot from the pager's view cache, adding the cached view to the pager at most once.
 */
package flip;

import android.view.View;

import com.solrivo.android.main.flashcard.flipviewpager.view.FlipViewPager;

/**
 * One of the pager's three slots (previous, current, next page); bind(i) puts the view of page i,
 * which setAdapter made and cached, into the pager.
 */
public final class FlipPage {
    public final FlipViewPager pager;
    public View view;

    public FlipPage(FlipViewPager pager) {
        this.pager = pager;
    }

    public final void bind(int index) {
        // The index must already be in viewCache; a missing key gives null and a
        // NullPointerException.
        view = ((FlipPage) pager.viewCache.get(Integer.valueOf(index))).view;
        // addView throws when a child already has a parent, so a view that is already attached is
        // only reused.
        if (view.getParent() == null) pager.addView(view);
    }
}
