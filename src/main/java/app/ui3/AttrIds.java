/*
 * Static int arrays of attribute ids grouped by kind, each listed in ascending order.
 */
package app.ui3;

public abstract class AttrIds {
  public static final int[] dimensionAttrs = {
    16843173,
    16843551,
    16844359,
    2130968635,
    2130969121,
  };
  public static final int[] paddingAttrs = {
    2130969058,
    2130969059,
    2130969060,
    2130969061,
    2130969062,
    2130969063,
    2130969064,
  };
  public static final int[] colorAttrs = {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969056,
    2130969065,
    2130969066,
    2130969067,
    2130969711,
  };
  public static final int[] textAttrs = {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051,
  };
  /**
   * Its first id also appears at the start of dimensionAttrs, so both arrays must be kept in step
   * when it changes.
   */
  public static final int[] gravityAttrs = {
    16843173,
    16844052,
  };
}
