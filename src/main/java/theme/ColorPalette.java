/*
 * Two static colour ints shared across the app, zero until something assigns them.
 */
package theme;

/**
 * Colours of the current theme that screens read when they build their sheets.
 */
public final class ColorPalette {
    public static int backgroundColor;
    public static int themeColor;
}
