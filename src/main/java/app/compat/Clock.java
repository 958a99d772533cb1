package app.compat;

/**
 * Supplies the current time in milliseconds.
 */
public interface Clock {
    /**
     * Returns a millisecond reading; implementations choose between monotonic and wall-clock
     * sources.
     */
    long elapsedTime();
}
