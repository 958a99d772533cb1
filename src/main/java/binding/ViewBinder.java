/*
 * kind is fixed at construction while target is set later, so target must be assigned before
 * createBinding is called.
 */
package binding;

/**
 * Picks views out of target (createBinding) for a scroller to move along with its header.
 */
public abstract class ViewBinder {
    public final int kind;
    public Object target;

    public ViewBinder(int kind) {
        this.kind = kind;
    }

    public abstract BoundViews createBinding();
}
