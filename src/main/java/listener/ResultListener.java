/*
 * Single varargs callback; receivers must know the order and types.
 */
package listener;

/**
 * Receives the result of a list task (for example the words added to or removed from favorites).
 */
public interface ResultListener {
    void onResult(Object... arguments);
}
