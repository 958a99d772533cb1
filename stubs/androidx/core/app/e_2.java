// Stand-in: AppOpsManagerCompat.checkOrNoteProxyOp of newer androidx.core (not in core 1.5.0) as R8 named it; used by app.util.FeatureRegistry.checkPermissionAndAppOp.
package androidx.core.app;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

public class e_2 {
    /** Checks the app op for the caller and then for the uid, without noting it. */
    public static int a(Context context, int uid, String op, String packageName) {
        // This stub always runs both checks, while the library's version notes the proxy op below
        // API 29.
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        int callerMode = appOps.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
        if (callerMode != AppOpsManager.MODE_ALLOWED) {
            return callerMode;
        }
        return appOps.checkOpNoThrow(op, uid, context.getOpPackageName());
    }
}
