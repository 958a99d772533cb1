package app.model;

/**
 * Typed list entry.
 * The {@code type} field identifies the kind of entry.
 */
public class TypedItem {

    /** Entry type identifier. */
    public int type;

    /**
     * The type decides which kind of entry this is.
     */
    public TypedItem(int type) {
        this.type = type;
    }
}
