/*
 * DetailedException subtype built through the checked one-argument constructor, so its message
 * must be non-empty.
 */
package app.error;

public final class SimpleException extends DetailedException {
    public SimpleException(String str) {
        super(str);
    }
}
