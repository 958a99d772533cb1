/*
 * Immutable pair used as a drag's local state. DragReorderListener ignores any drag whose local
 * state is not one of these.
 */
package app.drag;

/**
 * The local state of a row drag: the dragged item and its index.
 */
public final class DragItemData {

    public final Object item;
    public final int index;

    public DragItemData(Object item, int index) {
        this.item = item;
        this.index = index;
    }
}
