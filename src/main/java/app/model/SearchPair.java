package app.model;

/**
 * Base class for search result entries.
 * Uses a "top" and "bottom" display field pair with a type identifier.
 */
public class SearchPair extends TypedItem {

    public String top;
    public String bottom;

    public SearchPair(int type, String bottom) {
        super(type);
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        // Prints no separator between type and bottom, and leaves out top.
        return "SearchPair{" + "type=" + type +
                "bottom=" + bottom +
                '}';
    }

    public SearchPair(int type, String top, String bottom) {
        super(type);
        this.top = top;
        this.bottom = bottom;
    }

    /** Minimal constructor for subclasses. */
    public SearchPair(int type) {
        super(type);
    }
}
