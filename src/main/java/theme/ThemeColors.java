/*
 * An immutable record of one theme's name and five colour ints, handed to the theme previews.
 */
package theme;

/**
 * The colours of one theme as the theme pickers paint their previews.
 */
public final class ThemeColors {
    public final String themeName;
    /** Icons and tab texts of the classic variants. */
    public final int textColor;
    /** The content bars. */
    public final int mainColor;
    /** The title bar. */
    public final int mainColorPris;
    /** The classic tab strip. */
    public final int tabsStripColor;
    /** The top and bottom bars. */
    public final int mainColorLight;

    /**
     * Arguments are matched by position, not by name: nearWhite is stored as tabsStripColor and
     * textColorLight as mainColorLight, so callers must pass the colours in this order.
     */
    public ThemeColors(String themeName, int textColor, int mainColor, int mainColorPris, int nearWhite, int textColorLight) {
        this.themeName = themeName;
        this.textColor = textColor;
        this.mainColor = mainColor;
        this.mainColorPris = mainColorPris;
        this.tabsStripColor = nearWhite;
        this.mainColorLight = textColorLight;
    }
}
