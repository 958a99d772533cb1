/*
 * A mutable holder filled in by hit testing; its fields are zero until set.
 */
package w4;

/**
 * What a touch on the ring menu hit: type 1 centre button, 2 category arc (index = its slot),
 * 3 item ring, 4 outside; angle from the menu's corner in degrees.
 */
public final class TouchTarget {
    public int type;
    public int index;
    public float angle;
}
