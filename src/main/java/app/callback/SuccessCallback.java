/*
 * Its one method takes no arguments, so completion carries no result or error.
 */
package app.callback;

/**
 * Told when a load or an action has finished.
 */
public interface SuccessCallback {

    void onSuccess();
}
