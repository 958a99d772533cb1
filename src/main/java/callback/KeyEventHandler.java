/*
 * Callback with two outcomes; a failure arrives with the exception that caused it.
 */
package callback;

/**
 * Result of a task that either completes or fails, such as installing a dynamic feature module.
 */
public interface KeyEventHandler {
    void onSuccess();

    void onFailure(Exception exception);
}
