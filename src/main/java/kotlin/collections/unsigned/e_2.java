/*
 * Non-instantiable holder of one float blend and one string join.
 */
package kotlin.collections.unsigned;

/**
 * Arithmetic and string outlines that R8 shared between the app's classes.
 */
public final class e_2 {

    private e_2() {}

    /** (from - to) * fraction + base: with base = to this runs from to (fraction 0) to from (fraction 1). */
    public static float a(float from, float to, float fraction, float base) {
        // Example: a(10, 2, 0.5f, 2) = 8 * 0.5 + 2 = 6.
        return (from - to) * fraction + base;
    }

    public static String h(String prefix, String suffix) {
        // Plain concatenation, so a null argument becomes the text "null".
        return prefix + suffix;
    }
}
