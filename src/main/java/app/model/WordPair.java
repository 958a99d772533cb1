package app.model;

/**
 * Represents an English-meaning word pair.
 * Supports equality and hashing based on the English word.
 */
public class WordPair {

    public String english;
    public String meaning;
    public byte state;

    public WordPair(String english, String meaning) {
        this.state = -1;
        this.english = english;
        this.meaning = meaning;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && getClass() == obj.getClass()) {
            WordPair other = (WordPair) obj;
            // getClass() is compared, so a subclass instance never equals a plain WordPair.
            return english.equalsIgnoreCase(other.english);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash ignores letter case, matching equals.
        int h = 0;
        for (int i = 0; i < english.length(); ) {
            int cp = english.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    @Override
    public String toString() {
        return "Pair{" +
                "english='" + english + '\'' +
                ", meaning=" + meaning +
                '}';
    }

    /** Constructor with only English word. */
    public WordPair(String english) {
        this.state = -1;
        this.english = english;
    }

    /**
     * Leaves state at 0 instead of -1, and english stays null.
     */
    public WordPair() {
    }
}
