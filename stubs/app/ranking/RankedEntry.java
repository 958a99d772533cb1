// Stand-in: an R8-renamed library element ordered by its `rank` (EntryComparator kind 11); nothing in the build creates one.
package app.ranking;

public class RankedEntry {
    public int rank;
}
