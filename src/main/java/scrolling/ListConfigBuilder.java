/*
 * Mutable settings that a HeaderView copies in its constructor.
 */
package scrolling;

import android.view.View;

/**
 * Settings for a HeaderView: the header and footer it slides and how far each may slide.
 */
public final class ListConfigBuilder {

    /**
     * Stored as given; HeaderView does not read it.
     */
    public final int type;

    /**
     * May stay null; HeaderView then leaves the header alone.
     */
    public View header;

    // Negative: the header slides up by at most this many pixels.
    public int headerTranslation;

    /**
     * May stay null as well, and the footer is then skipped.
     */
    public View footer;

    // Positive: the footer slides down by at most this many pixels.
    public int footerTranslation;

    // When set, an idle list snaps the header and footer fully in or fully out.
    public boolean snappable;

    public ListConfigBuilder(int type) {
        this.type = type;
    }
}
