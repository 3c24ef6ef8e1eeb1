/*
 * Holds the constants W, M and Y with identical wire strings, and maps incoming strings back
 * through safeValueOf with a $UNKNOWN fallback.
 */
package com.ixnoto.type;

/**
 * Membership period
 */
public enum MembershipPeriod {
  W("W"),
  M("M"),
  Y("Y"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  MembershipPeriod(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Only the exact strings "W", "M" or "Y" match; a lowercase letter or null returns $UNKNOWN.
   */
  public static MembershipPeriod safeValueOf(String rawValue) {
    for (MembershipPeriod enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
