/*
 * Holds a static AtomicReference, initially null, that any class can read or swap.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReference;

public abstract class GlobalHolder {

    public static final AtomicReference globalRef = new AtomicReference(null);
}
