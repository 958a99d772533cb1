// Stand-in: an R8-renamed library element ordered by its `size` (EntryComparator's default kind); nothing in the build creates one.
package app.sizing;

public class SizedEntry {
    public int size;
}
