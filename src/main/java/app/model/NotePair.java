package app.model;

/**
 * {@link WordPair} with a note source and note text.
 */
public final class NotePair extends WordPair {
    public String source;
    public String note;
}
