// Stand-in: ML Kit Cleaner's phantom-reference Cleanable as R8 named it: clean() runs its action once and drops it from the live set.
package com.google.mlkit.common.sdkinternal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public class d_2 extends PhantomReference implements Cleaner.Cleanable {
    public final Set references;
    public final Runnable action;

    public d_2(Object referent, ReferenceQueue queue, Set references, Runnable action) {
        super(referent, queue);
        this.references = references;
        this.action = action;
    }

    @Override
    public void clean() {
        if (references.remove(this)) {
            clear();
            action.run();
        }
    }
}
