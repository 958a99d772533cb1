// Stand-in: Play Core's internal lazy provider as R8 named it (a = get, made once).
package c3;

import java.util.concurrent.Callable;

public class h_2 {
    private final Callable factory;
    private Object value;

    public h_2(Callable factory) {
        this.factory = factory;
    }

    public synchronized Object a() {
        if (value == null) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return value;
    }
}
