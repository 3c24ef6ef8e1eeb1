/*
 * Enumerates camera kinds, each constant holding a raw string equal to its own name, and
 * safeValueOf maps a string back to its constant.
 */
package com.ixnoto.type;

public enum CameraType {
  /**
   * DSLR
   */

  DSLR("DSLR"),
  /**
   * FILM
   */

  FILM("FILM"),
  /**
   * SMARTPHONE
   */

  SMARTPHONE("SMARTPHONE"),
  /**
   * MIRRORLESS
   */

  MIRRORLESS("MIRRORLESS"),
  /**
   * COMPACT
   */

  COMPACT("COMPACT"),
  /**
   * MEDIUM_FORMAT
   */

  MEDIUM_FORMAT("MEDIUM_FORMAT"),
  /**
   * FILM_SCANNER
   */

  FILM_SCANNER("FILM_SCANNER"),
  /**
   * ACTION_CAMERA
   */

  ACTION_CAMERA("ACTION_CAMERA"),
  /**
   * DRONE
   */

  DRONE("DRONE"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  /**
   * The field is public and final, so rawValue() and a direct read of the field return the same
   * string.
   */
  public final String rawValue;

  CameraType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matching is exact and case-sensitive, so "dslr" does not match DSLR and returns $UNKNOWN, as
   * does null.
   */
  public static CameraType safeValueOf(String rawValue) {
    for (CameraType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
