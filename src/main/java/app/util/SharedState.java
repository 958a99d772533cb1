/*
 * A single-constant enum whose static AtomicReference starts out holding null.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReference;

public enum SharedState {
    INSTANCE;

    public static final AtomicReference cachedRef = new AtomicReference(null);
}
