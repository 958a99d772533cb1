/*
 * Static check for grid words; lower-case letters and accented letters are rejected.
 */
package strings;

/**
 * Word checks of the word-search puzzle.
 */
public final class NullChecks {
    /** A word the grid can hold: two or more letters A-Z. */
    public static boolean isAcceptableWord(String word) {
        // matches must cover the whole string, so "Ab" fails as well.
        return word != null && word.length() > 1 && word.matches("[A-Z]+");
    }
}
