/*
 * Scroll listener that clamps header and footer translation to their ranges on every scroll, snaps
 * them when the list goes idle, and then forwards each event.
 */
package scrolling;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Quick-return scroll listener: the header slides out upwards and the footer downwards while the
 * list scrolls down, and both come back when it scrolls up. Scroll events are passed on to
 * scrollListeners.
 */
public final class HeaderView extends RecyclerView.OnScrollListener {

    public final View header;
    public final int headerTranslation;
    public final View footer;
    public final int footerTranslation;
    public final boolean snappable;
    public final ArrayList scrollListeners = new ArrayList();

    /**
     * Values are copied, so later changes to the builder have no effect on this listener.
     */
    public HeaderView(ListConfigBuilder builder) {
        this.header = builder.header;
        this.headerTranslation = builder.headerTranslation;
        this.footer = builder.footer;
        this.footerTranslation = builder.footerTranslation;
        this.snappable = builder.snappable;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (header != null) {
            // The header is kept within [headerTranslation, 0]. Example with -120: at -100 with dy
            // 50 it would reach -150, so it is clamped to -120.
            header.setTranslationY(Math.max(headerTranslation, Math.min(0, header.getTranslationY() - dy)));
        }
        if (footer != null) {
            // The footer is kept within [0, footerTranslation]. Example with 100: at 80 with dy 30
            // it would reach 110, so it is clamped to 100.
            footer.setTranslationY(Math.max(0, Math.min(footerTranslation, footer.getTranslationY() + dy)));
        }
        // A raw list: every element must be a RecyclerView.OnScrollListener, or the cast throws.
        for (Object listener : scrollListeners) {
            ((RecyclerView.OnScrollListener) listener).onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (snappable && newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (header != null) {
                float y = header.getTranslationY();
                // The header snaps out once past half its range. With -120: at -70 it goes to
                // -120, at -50 back to 0.
                header.animate().translationY(y < headerTranslation / 2f ? headerTranslation : 0).start();
            }
            if (footer != null) {
                float y = footer.getTranslationY();
                // The footer snaps out only when more than half hidden, the same way.
                footer.animate().translationY(y > footerTranslation / 2f ? footerTranslation : 0).start();
            }
        }
        for (Object listener : scrollListeners) {
            ((RecyclerView.OnScrollListener) listener).onScrollStateChanged(recyclerView, newState);
        }
    }
}
