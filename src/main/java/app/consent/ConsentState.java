package app.consent;

import com.solrivo.android.main.utility.RecentWords;

/**
 * <entry>Data class representing the consent state.</entry>
 */
public final class ConsentState {

    public final boolean consentGiven;

    /**
     * Constructor for {@link ConsentState}.
     *
     * @param consentGiven Whether consent has been given.
     */
    public ConsentState(boolean consentGiven, RecentWords defaultConstructorMarker) {
        // The second argument is neither stored nor read; null is accepted.
        this.consentGiven = consentGiven;
    }
}
