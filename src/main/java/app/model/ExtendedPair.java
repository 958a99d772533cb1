package app.model;

/**
 * Entry with an additional "extra" field.
 * Subclass of {@link Entry}.
 */
public final class ExtendedPair extends Entry {

    public String extra;

    public ExtendedPair(int type, String subtitle, String detail) {
        super(type, subtitle, detail);
    }
}
