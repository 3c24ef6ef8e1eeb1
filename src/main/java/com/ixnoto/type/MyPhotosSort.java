/*
 * Lists six descending photo sort orders as wire strings equal to their constant names, plus
 * $UNKNOWN, which safeValueOf returns when a string matches none of them.
 */
package com.ixnoto.type;

public enum MyPhotosSort {
  ID_DESC("ID_DESC"),
  CREATED_AT_DESC("CREATED_AT_DESC"),
  VIEW_COUNT_DESC("VIEW_COUNT_DESC"),
  LIKE_COUNT_DESC("LIKE_COUNT_DESC"),
  COMMENT_AND_REPLY_COUNT_DESC("COMMENT_AND_REPLY_COUNT_DESC"),
  HIGHEST_PULSE_DESC("HIGHEST_PULSE_DESC"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  MyPhotosSort(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive scan of values(); "LIKE_COUNT_DESC" returns LIKE_COUNT_DESC, whereas
   * "like_count_desc" or null returns $UNKNOWN.
   */
  public static MyPhotosSort safeValueOf(String rawValue) {
    for (MyPhotosSort enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
