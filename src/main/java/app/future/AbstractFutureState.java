/*
 * Abstract base that requires subclasses to return a Throwable from tryInternalFastPathGetFailure.
 */
package app.future;

public abstract class AbstractFutureState {
    public abstract Throwable tryInternalFastPathGetFailure();
}
