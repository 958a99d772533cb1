package app.consent;

/**
 * <p>
 *   Data class representing a consent error.
 * </p>
 */
public final class ConsentError {

    /**
     * The error message.
     */
    public final String message;

    public ConsentError(String message) {
        // Stored as given; a null message is not rejected.
        this.message = message;
    }

}
