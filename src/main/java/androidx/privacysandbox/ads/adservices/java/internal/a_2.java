/*
 * Static string helpers. Some return a finished String, while q, u and w return a StringBuilder so
 * the caller can keep appending. B fills a builder the caller passes in. Nothing is kept between
 * calls.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

/**
 * String-building outlines that R8 shared between the app's classes (each one appends its
 * arguments in the order the callers read them).
 */
public final class a_2 {

    private a_2() {}

    public static StringBuilder w(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Appends the long in decimal, then the suffix, and returns the builder's whole text. The
     * builder still holds that text afterwards, so a caller can go on appending to it.
     */
    public static String m(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The output order is prefix, value, suffix, which differs from the parameter order: q(7,
     * "n=", ";") builds "n=7;".
     */
    public static StringBuilder q(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static String d(int value, String prefix) {
        return prefix + value;
    }

    public static String e(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static void B(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static String C(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The two ints are separated by middle, not written side by side: u("(", 3, 4, ", ", ")")
     * gives "(3, 4)".
     */
    public static StringBuilder u(String prefix, int first, int second, String middle, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
        return sb;
    }
}
