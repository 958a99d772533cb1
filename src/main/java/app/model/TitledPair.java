package app.model;

/**
 * Entry with an additional subtitle field.
 * Extends {@link Entry} by adding a subtitle.
 */
public final class TitledPair extends Entry {

    public String subtitle;
}
