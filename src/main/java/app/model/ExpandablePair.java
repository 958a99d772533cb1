/*
 * expanded starts false and childCount 0, so a new header is collapsed with no children until the
 * list code sets them.
 */
package app.model;

/**
 * Header row of a section of the looked-up word that can be folded away; its childCount rows
 * follow it in the full list.
 */
public final class ExpandablePair extends SearchPair {

    public boolean expanded;
    public int childCount;

    public ExpandablePair(int type, String bottom) {
        super(type, bottom);
    }
}
