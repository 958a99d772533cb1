/*
 * Scroll listener that hides or shows a fragment's floating button by scroll direction. The switch
 * has only a default branch, so every kind value ends there and target must always be a
 * QuickReturnFragment.
 */
package androidx.recyclerview.widget;

import app.dictionary.ui.QuickReturnFragment;

/**
 * Extra scroll listener of a quick-return list; kind 4 hides the fragment's floating button while
 * the list scrolls down and shows it again when it scrolls up.
 */
public final class QuickReturnScrollListener extends RecyclerView.OnScrollListener {

    public final Object target;
    public final int kind;

    public QuickReturnScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            default: {
                QuickReturnFragment fragment = (QuickReturnFragment) target;
                if (fragment.fab == null) {
                    return;
                }
                // A dy of zero leaves the button as it is. Positive dy is a downward scroll, which
                // hides the button.
                if (dy > 0) {
                    fragment.fab.hide(true);
                } else if (dy < 0) {
                    fragment.fab.show(true);
                }
            }
        }
    }
}
