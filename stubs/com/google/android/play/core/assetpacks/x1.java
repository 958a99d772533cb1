// Stand-in: Play asset delivery's internal asset pack service client as R8 named it; no Play service answers here, so every sync fails.
package com.google.android.play.core.assetpacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class x1 {
    /** Sends the installed pack versions to the asset pack service. */
    public Task f(Map packVersions) {
        return Tasks.forException(new IllegalStateException("The asset pack service is not available."));
    }
}
