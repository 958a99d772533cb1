// Stand-in: an R8-renamed library element ordered by its `order` (EntryComparator kind 10); nothing in the build creates one.
package app.ordering;

public class OrderedEntry {
    public int order;
}
