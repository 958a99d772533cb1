// Stand-in: androidx.core's package-private InputContentInfoCompatImpl interface as R8 named it; implemented by app.support.DialogShower.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * This interface lacks releasePermission, which the library's interface also declares.
 */
public interface e_2 {
    Uri getContentUri();

    ClipDescription getDescription();

    Object getInputContentInfo();

    Uri getLinkUri();

    void requestPermission();
}
