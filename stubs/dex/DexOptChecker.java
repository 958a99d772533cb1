// Stand-in: Play Core SplitCompat's internal "is this dex already optimised" check, implemented by app.compat.Dispatcher.
package dex;

import java.io.File;

public interface DexOptChecker {
    boolean isOptimized(Object loader, File dexFile, File optimizedDir);
}
