// Stand-in: Play Core's internal unchecked reflection failure as R8 named it; thrown by app.compat.Dispatcher and app.support.DialogShower.
package androidx.fragment.app;

public class y_2 extends RuntimeException {
    public y_2(String message, Throwable cause) {
        super(message, cause);
    }
}
