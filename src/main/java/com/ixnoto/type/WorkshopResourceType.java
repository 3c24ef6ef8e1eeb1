/*
 * Maps workshop resource kinds to their raw strings and back; safeValueOf never returns null,
 * using $UNKNOWN for strings with no match.
 */
package com.ixnoto.type;

public enum WorkshopResourceType {
  ARTICLE("ARTICLE"),
  LIVESTREAM("LIVESTREAM"),
  VIDEO("VIDEO"),
  WORKSHOP("WORKSHOP"),
  OTHER("OTHER"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  WorkshopResourceType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Compares with equals, so "VIDEO" matches VIDEO and "video" does not.
   */
  public static WorkshopResourceType safeValueOf(String rawValue) {
    for (WorkshopResourceType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
