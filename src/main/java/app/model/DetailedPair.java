package app.model;

/**
 * Extended {@link SearchPair} with additional fields: rank, source, label and note.
 */
public final class DetailedPair extends SearchPair {

    public String title;
    public int rank;
    public String source;
    public String label = null;
    public String note = null;

    /** Whether this entry is selected. */
    public boolean selected = false;

    public DetailedPair(int type, String title, String description) {
        super(type, title, description);
    }

    /**
     * The no-argument form always uses type 4.
     */
    public DetailedPair() {
        super(4);
    }
}
