package app.model;

/**
 * WordPair with a timestamp; only the three-argument constructor sets it, and the others leave it
 * 0.
 */
public final class TimedPair extends WordPair {

    public long timestamp;

    public TimedPair(String english, long timestamp, String meaning) {
        super(english, meaning);
        this.timestamp = timestamp;
    }

    /** Minimal constructor with only the English word. */
    public TimedPair(String english) {
        super(english);
    }

    /** Constructor with meaning but no timestamp. */
    public TimedPair(String english, String meaning) {
        super(english, meaning);
    }
}
