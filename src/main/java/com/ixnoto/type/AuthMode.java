/*
 * Enumerates auth modes, each carrying its raw string, and safeValueOf maps a raw string back to
 * its constant.
 */
package com.ixnoto.type;

public enum AuthMode {
  /**
   * Google
   */

  GOOGLE_OAUTH2("GOOGLE_OAUTH2"),

  FACEBOOK("FACEBOOK"),
  /**
   * Apple
   */

  APPLE("APPLE"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  AuthMode(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * A linear scan over values(); a string that matches nothing, or null, yields $UNKNOWN because
   * String.equals(null) is false.
   */
  public static AuthMode safeValueOf(String rawValue) {
    for (AuthMode enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
