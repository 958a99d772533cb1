// Stand-in: a library presenter that CheckForLongPress case 27 starts.
package presenter;

public interface Presenter {
    void start();
}
