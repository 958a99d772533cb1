/*
 * Single-method contract for a unit of work that runs and returns an untyped result.
 */
package work.task;

public interface Task {
    Object execute();
}
