package app.consent;

/**
 * <p>
 *   Callback interface for consent info request success.
 * </p>
 */
public interface ConsentInfoSuccessListener {
    /**
     * Called when consent information is successfully updated.
     */
    void onConsentInfoUpdateSuccess();
}
