/*
 * Holds a single-entry array of attribute resource ids. When it is used with
 * obtainStyledAttributes, the attribute is read at index 0.
 */
package app.res;

public abstract class ViewAttrs {
  public static final int[] attrIds = {
      2130969564
  };
}
