package app.consent;

/**
 * <p>
 *   Enum representing the consent status.
 * </p>
 */
public enum ConsentStatus {
    /**
     * Declared first, so UNKNOWN has ordinal zero.
     */
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED,
}
