/*
 * Immutable value pair built once per menu entry.
 */
package ring;

/**
 * One entry of the ring menu: position is the action ClickHandler runs for it, title its label.
 */
public final class RingItem {
    public final int position;
    public final String title;

    public RingItem(int position, String title) {
        this.position = position;
        this.title = title;
    }
}
