// Stand-in: dagger's check that a @Provides method returned a value, used by app.compat.Dispatcher.newTask.
package inject;

public class ProvisionChecks {
    public static Object checkProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
