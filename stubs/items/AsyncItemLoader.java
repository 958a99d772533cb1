// Stand-in: a library's async item loader (loadItems supplied by its subclass); payload of CheckForLongPress case 0.
package items;

public abstract class AsyncItemLoader {
    public LoadedItems result;
    public boolean hasItems;

    public abstract LoadedItems loadItems();
}
