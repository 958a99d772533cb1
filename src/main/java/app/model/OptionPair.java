package app.model;

/**
 * Option pair containing a number and text,
 * with an enabled state flag.
 */
public final class OptionPair extends SearchPair {

    public int number;
    public boolean enabled = true;

    public OptionPair(int type, String text) {
        super(type, text);
    }
}
