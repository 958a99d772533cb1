package app.model;

/**
 * Represents a selectable language option.
 */
public final class LanguageEntry {

    /** Display name of the language (e.g. "English"). */
    public String name;

    /** Language code (e.g. "en"). */
    public String code;
}
