/*
 * Immutable pair of ints with no range check.
 */
package model;

/**
 * Where a searchable setting lives: the settings page (tab) and the section position on it.
 */
public final class SettingsEntry {
    public final int page;
    public final int position;

    public SettingsEntry(int page, int position) {
        this.page = page;
        this.position = position;
    }
}
