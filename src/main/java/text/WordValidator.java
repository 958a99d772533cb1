/*
 * Static check used to test list entries for content.
 */
package text;

/**
 * Checks of the word-search word list.
 */
public final class WordValidator {
    /** Text that holds something besides white space. */
    public static boolean isValid(String text) {
        // trim removes only chars up to U+0020, so a no-break space counts as content.
        return text != null && text.trim().length() > 0;
    }
}
