package callback;

/**
 * Told when a batch of quiz words has finished loading.
 */
public interface QuizCallback {
    void onDone();
}
