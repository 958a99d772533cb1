// Stand-in: a Play Core internal background ThreadFactory as R8 named it (the kind picks the thread name); used by app.compat.Dispatcher.newTask.
package androidx.core.provider;

import java.util.concurrent.ThreadFactory;

public class n_2 implements ThreadFactory {
    public final int kind;

    public n_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "PlayCoreBackground-" + kind);
    }
}
