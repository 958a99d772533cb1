/*
 * Contract between the drag code and a list adapter. The adapter maps an item to its current
 * position and reacts to selection, moves and dismissals.
 */
package app.drag;

/**
 * An adapter whose rows can be dragged to a new place.
 */
public interface ReorderListener {

    int indexOf(Object item);

    void onItemDismiss(int position);

    void onItemMove(int from, int to);

    // position is the dragged row's position; index the dragged item's own index, or -1 when the
    // drag is over.
    void onItemSelect(int position, int index);
}
