/*
 * Scroll listener whose behaviour is chosen by kind. target is cast to a different type in each
 * branch, so kind and target must be paired when it is built: 1 with a DBhandlerActivity, 2 with a
 * FloatingActionButton, and any other value with a HomeFragment.
 */
package androidx.recyclerview.widget;

import app.dictionary.ui.HomeFragment;

/**
 * Extra scroll listener of a quick-return list, chosen by kind; kind 5 keeps the home screen's
 * result-order list under the sliding header.
 */
public final class n_2 extends RecyclerView.OnScrollListener {

    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 1: {
                // DBhandlerActivity's list: the FAB gets out of the way while the list scrolls down
                com.solrivo.android.main.activity.DBhandlerActivity activity = (com.solrivo.android.main.activity.DBhandlerActivity) target;
                // Unlike kind 2, the activity's button may be missing, and then the scroll is
                // ignored. A dy of zero changes nothing.
                if (activity.fab == null) return;
                if (dy > 0) activity.fab.hide(true);
                else if (dy < 0) activity.fab.show(true);
                return;
            }
            case 2: {
                // MCQActivity's question list: its FAB gets out of the way while the list scrolls down
                com.solrivo.android.main.fab.FloatingActionButton fab = (com.solrivo.android.main.fab.FloatingActionButton) target;
                if (dy > 0) fab.hide(true);
                else if (dy < 0) fab.show(true);
                return;
            }
            default: {
                HomeFragment home = (HomeFragment) target;
                // Copies the header's current translation instead of applying dy, so the order
                // list lines up with wherever the header ended. Nothing moves unless both the list
                // and the header exist.
                if (home.orderRecyclerView != null && home.quickReturnHelper.header != null) {
                    home.orderRecyclerView.setTranslationY(home.quickReturnHelper.header.getTranslationY());
                }
            }
        }
    }
}
