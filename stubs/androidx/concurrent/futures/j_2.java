// Stand-in: CallbackToFutureAdapter.Completer (package-private constructor and fields in the library) as R8 named it (a tag, b future, c cancellation future); used by app.util.FeatureRegistry.asListenableFuture.
package androidx.concurrent.futures;

public class j_2 {
    public Object a;
    public l_2 b;
    public ResolvableFuture c;

    /**
     * After a successful set this stub keeps a, b and c, while the library's Completer clears
     * them.
     */
    public boolean set(Object value) {
        return b != null && b.d.set(value);
    }

    public boolean setException(Throwable t) {
        return b != null && b.d.setException(t);
    }

    public boolean setCancelled() {
        return b != null && b.d.cancel(true);
    }
}
