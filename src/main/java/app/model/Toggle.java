package app.model;

/**
 * Represents a toggle with a key identifier and enabled state.
 */
public final class Toggle {

    public String key;
    public boolean enabled;

    public Toggle(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
