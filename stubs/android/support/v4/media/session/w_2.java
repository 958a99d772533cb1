// Stand-in: Play Core's internal reflection helper as R8 named it (u = find a declared method up the class chain, made accessible); used by app.compat.Dispatcher.
package android.support.v4.media.session;

import java.lang.reflect.Method;

public class w_2 {
    public static Method u(Class type, String name, Class... parameterTypes) {
        for (Class c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("Method " + name + " not found on " + type);
    }
}
