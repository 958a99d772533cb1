/*
 * Mutable typed entry with a title and a description. setDescription trims the text, but the
 * constructor and direct field writes store it unchanged.
 */
package app.model;

/**
 * Simple entry with a type, title, and description fields.
 */
public class Entry {

    public int type;
    public String title;
    public String description;

    public Entry(int type, String title, String description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public final void setDescription(String description) {
        this.description = description;
        // Null is stored as null; only non-null text is trimmed.
        if (this.description != null) {
            this.description = this.description.trim();
        }
    }

    public Entry() {
    }

    public int position;
}
