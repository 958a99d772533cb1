package app.ads;

import java.util.List;

/**
 * Callback interface for receiving autocomplete suggestion results.
 */
public interface SuggestionListener {

    /**
     * Receives null when the lookup failed or was cancelled, otherwise a possibly empty list.
     */
    void onResults(List results);
}
