// Stand-in: Play Core's internal "split files ingested" callback (registry, session state, broadcast, context, kind); built by AppBroadcastReceiver kind 3.
package androidx.room;

import android.content.Context;
import android.content.Intent;

public final class e1 {
    public final Object registry;
    public final Object state;
    public final Intent intent;
    public final Context context;
    public final int kind;

    public e1(Object registry, Object state, Intent intent, Context context, int kind) {
        this.registry = registry;
        this.state = state;
        this.intent = intent;
        this.context = context;
        this.kind = kind;
    }
}
