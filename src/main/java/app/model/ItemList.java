package app.model;

import java.util.List;

/**
 * A typed entry that wraps a list of items.
 * Subclass of {@link TypedItem} with type = 19.
 */
public final class ItemList extends TypedItem {

    /** The items in this group. */
    public final List items;

    /**
     * Keeps the list it is given rather than copying it.
     */
    public ItemList(List items) {
        super(19);
        this.items = items;
    }
}
