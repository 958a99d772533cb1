// Stand-in: TypefaceCompatBaseImpl's private StyleExtractor interface as R8 named it (f = weight, g = italic); implemented by app.compat.Dispatcher.
package androidx.core.graphics;

public interface i_2 {
    int f(Object font);

    boolean g(Object font);
}
