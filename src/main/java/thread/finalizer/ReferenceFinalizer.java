/*
 * Runs a one-time probe of Thread reflection when the class loads. It first looks for a public
 * five-argument Thread constructor ending in a long and a boolean, and only if that lookup fails
 * does it try to open Thread's private inheritableThreadLocals field. A failed fallback is logged
 * at INFO, while a failed constructor lookup is swallowed silently.
 */
package thread.finalizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ReferenceFinalizer implements Runnable {
    public static final Logger LOGGER = Logger.getLogger(ReferenceFinalizer.class.getName());

    static {
        // Look for the Thread constructor that can disable inheriting thread locals
        Constructor<Thread> threadConstructor = null;
        try {
            Class[] ctorArgs2 =
                    new Class[]{
                            ThreadGroup.class, Runnable.class, String.class, long.class, boolean.class
                    };
            // getConstructor sees only public constructors, and any exception here leaves
            // threadConstructor null, which triggers the field fallback.
            threadConstructor = Thread.class.getConstructor(ctorArgs2);
        } catch (Throwable t) {
            // ignore and fall through
        }

        if (threadConstructor == null) {
            try {
                Field inheritableThreadLocals = Thread.class.getDeclaredField("inheritableThreadLocals");
                inheritableThreadLocals.setAccessible(true);
            } catch (Throwable t) {
                LOGGER.log(
                        Level.INFO,
                        "Couldn't access Thread.inheritableThreadLocals. Reference finalizer threads will "
                                + "inherit thread local values.");
            }
        }
    }
}
