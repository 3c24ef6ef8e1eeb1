/*
 * Holds the photo privacy values as wire strings, and maps strings back through safeValueOf, which
 * yields $UNKNOWN when nothing matches.
 */
package com.ixnoto.type;

public enum PhotoPrivacy {
  PROFILE("PROFILE"),
  UNLISTED("UNLISTED"),
  LIMITED_ACCESS("LIMITED_ACCESS"),
  VISIBLE("VISIBLE"),
  ALL("ALL"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  PhotoPrivacy(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive; "ALL" returns ALL, while "all" or null returns $UNKNOWN, not ALL.
   */
  public static PhotoPrivacy safeValueOf(String rawValue) {
    for (PhotoPrivacy enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
