/*
 * Lists user types with their raw strings; rawValue() gives the string, and safeValueOf maps a
 * string back, falling back to $UNKNOWN.
 */
package com.ixnoto.type;

public enum UserType {
  BASIC("BASIC"),
  STORE("STORE"),
  ADMIN("ADMIN"),
  AMBASSADOR("AMBASSADOR"),
  VCG("VCG"),
  PARTNER("PARTNER"),
  MODERATOR("MODERATOR"),
  VERIFIED("VERIFIED"),
  ALUMNUS("ALUMNUS"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  UserType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact match over values(): "ADMIN" returns ADMIN, while "Admin" or null falls through to
   * $UNKNOWN.
   */
  public static UserType safeValueOf(String rawValue) {
    for (UserType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
