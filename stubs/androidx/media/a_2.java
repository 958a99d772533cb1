// Stand-in: the "remove connection" runnable of androidx.media's MediaBrowserServiceCompat as R8 named it; read only by app.dispatch.DelayedTask case 3.
package androidx.media;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public Callbacks d;
    public Service f;

    public static class Callbacks {
        /** the client's Messenger */
        public Object d;
    }

    public static class Service {
        /** connections by client binder */
        public final Map d = new HashMap();
    }
}
