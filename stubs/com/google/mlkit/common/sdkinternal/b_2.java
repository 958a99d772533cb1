// Stand-in: ML Kit's Cleaner as R8 named its private state (a = reference queue, b = live cleanables); built by mlkit.components.MlKitComponentFactory type 4.
package com.google.mlkit.common.sdkinternal;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public final ReferenceQueue a = new ReferenceQueue();
    public final Set b = Collections.synchronizedSet(new HashSet());
}
