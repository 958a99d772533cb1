/*
 * Parallel arrays of 18 entries, all indexed by the same theme number. Adding a theme needs an
 * entry at the same index in every array, or lookups for it go out of bounds. Index 17 is the only
 * one with dark values in nearWhiteColors, oddOrEvenRows and itemBackgroundColors.
 */
package theme;

import com.bddroid.android.bosnian.R;

/**
 * The 18 colour themes of pref b52, by index (the ThemeColor0..17 styles; 17 is the dark one).
 */
public final class ColorArrays {
    /**
     * Display labels, in the same order as the style numbers.
     */
    public static final String[] themeNames = {"Blue", "Teal", "Indigo", "Purple", "Deep Purple", "Pink", "Red", "Deep Orange", "Orange", "Green", "Light Green", "Brown", "Blue Grey", "Light Blue", "Cyan", "Lime", "Grey", "Dark"};
    /** Primary colour of each theme (bars). */
    public static final int[] mainColors = {R.color.settings_theme_0, R.color.settings_theme_1, R.color.settings_theme_2, R.color.settings_theme_3, R.color.settings_theme_4, R.color.settings_theme_5, R.color.settings_theme_6, R.color.settings_theme_7, R.color.settings_theme_8, R.color.settings_theme_9, R.color.settings_theme_10, R.color.settings_theme_11, R.color.settings_theme_12, R.color.settings_theme_13, R.color.settings_theme_14, R.color.settings_theme_15, R.color.settings_theme_16, R.color.settings_theme_17};
    /** Dark primary colour of each theme (status/title bar). */
    public static final int[] mainColorsPris = {R.color.settings_theme_dark_0, R.color.settings_theme_dark_1, R.color.settings_theme_dark_2, R.color.settings_theme_dark_3, R.color.settings_theme_dark_4, R.color.settings_theme_dark_5, R.color.settings_theme_dark_6, R.color.settings_theme_dark_7, R.color.settings_theme_dark_8, R.color.settings_theme_dark_9, R.color.settings_theme_dark_10, R.color.settings_theme_dark_11, R.color.settings_theme_dark_12, R.color.settings_theme_dark_13, R.color.settings_theme_dark_14, R.color.settings_theme_dark_15, R.color.settings_theme_dark_16, R.color.settings_theme_dark_17};
    /** The theme colour as text and icon colour on a light surface. */
    public static final int[] textColors = mainColors;
    /** Top and bottom bar colour of the preview. */
    public static final int[] textColorsLight = mainColors;
    /** The classic tab strip's background. */
    public static final int[] nearWhiteColors = {R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_white, R.color.settings_near_black};
    /** Row shading: 1 odd rows are shaded, 0 plain (the dark theme). */
    public static final int[] oddOrEvenRows = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
    /** Background of the list area. */
    public static final int[] itemBackgroundColors = {R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background, R.color.settings_item_background_dark};
    /** Background of the messenger-style search switch. */
    public static final int[] switchLayoutBackgrounds = {R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background, R.drawable.switch_layout_background};
    /**
     * An alias, not a copy: this is the same mutable array object, as textColors and
     * textColorsLight are for mainColors, so writing through one name changes the others.
     */
    public static final int[] switchBackgrounds = switchLayoutBackgrounds;
}
