// Stand-in: Play Core's internal dagger provider interface (a new instance per call), implemented by app.compat.Dispatcher.
package tasks;

public interface TaskFactory {
    Object newTask();
}
