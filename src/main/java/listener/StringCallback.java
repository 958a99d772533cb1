/*
 * which is the zero-based position of the chosen item.
 */
package listener;

/**
 * Receives the index chosen in a single-choice dialog.
 */
public interface StringCallback {
    void onResult(int which);
}
