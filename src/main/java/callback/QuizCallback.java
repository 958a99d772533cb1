/*
 * All three methods have empty default bodies, so an implementer overrides only the events it
 * needs and the rest do nothing.
 */
package callback;

/**
 * Told when a batch of quiz words has finished loading (onDone), when a quiz's questions are to
 * be shown again (refreshOnUiThread) and when its dialog has closed (onDialogDismissed).
 */
public interface QuizCallback {
    default void onDone() {
    }

    default void refreshOnUiThread() {
    }

    default void onDialogDismissed() {
    }
}
