/*
 * Static integer helpers, plus a fixed sequence of one through ten from which copyPrefix copies
 * leading values.
 */
package app.solver;

public abstract class TileStatus {

    public static final int[] SEQUENCE = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    public static Integer decrementOrNull(int i) {
        if (i == 0) {
            return null;
        }
        return i - 1;
    }

    public static int subtract(int x, int y) {
        if (x != 0 && y != 0) {
            return x - y;
        } else {
            // A zero in either argument raises a NullPointerException through throw null;
            // otherwise returns x minus y.
            throw null;
        }
    }

    public static int decrement(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }

    /**
     * Returns the first {@code n} values of {@link #SEQUENCE}.
     */
    public static int[] copyPrefix(final int n) {
        // For example, n = 3 yields {1, 2, 3}; an n above 10 makes arraycopy throw, and a negative
        // n fails here.
        var result = new int[n];
        System.arraycopy(SEQUENCE, 0, result, 0, n);
        return result;
    }

}
