// Stand-in: Play Core SplitCompat's internal per-native-library callback, implemented by app.support.DialogShower.
package splitsupport;

import com.google.android.play.core.splitcompat.zzm;

import java.io.File;
import java.io.IOException;

public interface NativeLibraryVisitor {
    void extractNativeLibrary(zzm nativeLibrary, File file, boolean exists) throws IOException;
}
