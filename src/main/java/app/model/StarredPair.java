package app.model;

/**
 * {@link WordPair} with a rank value and a starred status.
 */
public final class StarredPair extends WordPair {

    public int rank;
    public boolean starred;
}
