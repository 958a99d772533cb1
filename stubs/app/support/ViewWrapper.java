// Stand-in: the holder that CheckForLongPress case 6 reads its ad callback from (nothing in the project builds one).
package app.support;

public class ViewWrapper {
    public Object holder;
}
