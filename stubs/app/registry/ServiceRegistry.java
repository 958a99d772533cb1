// Stand-in: datatransport's package-private CreationContextFactory (Context plus wall and monotonic clocks), built by app.util.WrapperAdapter.get().
package app.registry;

import android.content.Context;

import app.compat.Clock;

public class ServiceRegistry {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public ServiceRegistry(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
