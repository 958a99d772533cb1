package app.attrs2;

// Attribute resource ids, in the order their indexes are read.
public abstract class ThemeAttrs {


/**
 * Index positions matter: styled attributes are read back by position, so reordering or inserting
 * entries shifts every index used elsewhere.
 */
public static final int[] THEME_ATTRS = new int[]{
        16842948, 16842987, 16842993, 2130969031, 2130969032, 2130969033, 2130969034,
        2130969035, 2130969126, 2130969429, 2130969518, 2130969551
};
}
