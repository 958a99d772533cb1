/*
 * Scroll listener that drives a parallax header. d() hands the header to the optional binder and
 * registers the listener. Each later onScrolled adds dy to a running total, translates the header
 * from that total and moves the bound views by the opposite half.
 */
package androidx.recyclerview.widget;

import android.view.View;

import binding.BoundViews;
import binding.ViewBinder;

/**
 * The app's collapsing header that R8 placed under this library name: while the list scrolls, the
 * header (b) moves up with it until only c pixels of it are left, and the views that e binds in
 * the header move at half that speed. d is the list's context; d() attaches it to the list.
 */
public final class CollapsingHeaderListener extends RecyclerView.OnScrollListener {
    public final RecyclerView a;
    public View b;
    public int c;
    public Object d;
    public ViewBinder e;
    public BoundViews views;
    /**
     * Running total of dy since registration, clamped at zero so overscrolling upwards cannot push
     * the header below its resting place.
     */
    public int scrolled;

    public CollapsingHeaderListener(RecyclerView recyclerView) {
        this.a = recyclerView;
        this.d = recyclerView.getContext();
    }

    /**
     * b must be assigned before this call, because the binder's target is copied from b now and
     * the bound views are created only once.
     */
    public final void d() {
        if (e != null) {
            e.target = b;
            views = e.createBinding();
        }
        a.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolled = Math.max(0, scrolled + dy);
        if (b == null) return;
        // The header rises with the scroll but stops once only c pixels remain. Example: header
        // 300 px, c = 100, scrolled 250 gives min(250, 200) = 200, so the header goes to -200 and
        // each bound view to +100.
        float offset = -Math.min(scrolled, Math.max(0, b.getHeight() - c));
        b.setTranslationY(offset);
        if (views != null) {
            for (View view : views) {
                if (view != null) view.setTranslationY(-offset / 2);
            }
        }
    }
}
