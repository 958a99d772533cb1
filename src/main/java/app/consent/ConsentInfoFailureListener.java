package app.consent;

/**
 * <entry>
 *   Callback interface for consent info request failure.
 * </entry>
 */
public interface ConsentInfoFailureListener {
    /**
     * Called when consent information request fails.
     *
     * @param error The error object containing details about the failure.
     */
    void onConsentInfoUpdateFailure(ConsentError error);
}
