/*
 * Holds the two gallery sort orders as wire strings, and maps incoming strings back to them,
 * falling back to $UNKNOWN.
 */
package com.ixnoto.type;

/**
 * Allowed sort for the galleries
 */
public enum MyGalleriesSort {
  POSITION_ASC("POSITION_ASC"),
  PHOTO_ADDED_AT_DESC("PHOTO_ADDED_AT_DESC"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  MyGalleriesSort(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Compares each constant's rawValue with the argument; "POSITION_ASC" matches, while null or any
   * other string returns $UNKNOWN.
   */
  public static MyGalleriesSort safeValueOf(String rawValue) {
    for (MyGalleriesSort enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
