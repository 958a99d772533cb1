/*
 * Look up an action with actions[type - 1]; a type outside 1..4 falls outside the array.
 */
package w4;

/**
 * R8 switch map from a touch target's type (1..4, as index type-1) to the action RoundMenu takes:
 * 2 choose a category, 3 tap an item, 4 close from a tap (centre button or outside the menu).
 */
public final class TouchActionMap {
    public static final int[] actions = {4, 2, 3, 4};
}
