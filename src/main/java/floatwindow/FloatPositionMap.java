/*
 * Position codes of the swipe strip's dock edges, read by index.
 */
package floatwindow;

/**
 * The edge the ring menu's swipe strip docks to, by position kind (R8 switch map): 1 top-left,
 * 2 bottom-left, 3 top-right, 4 bottom-right.
 */
public final class FloatPositionMap {
    /**
     * Index i holds i + 1.
     */
    public static final int[] positions = {1, 2, 3, 4};
}
