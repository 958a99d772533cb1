// Stand-in: Play Core SplitCompat's internal installed state (set once SplitCompat is installed); read by AppBroadcastReceiver kind 3.
package app.splitcompat;

import java.util.concurrent.atomic.AtomicReference;

public final class SplitCompatState {
    public static final AtomicReference splitCompatRef = new AtomicReference();
}
