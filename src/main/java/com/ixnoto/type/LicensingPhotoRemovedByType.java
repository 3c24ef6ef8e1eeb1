/*
 * Lists the two removal sources, UPLOADER and ADMINISTRATOR, as wire strings, and converts strings
 * back to constants with a $UNKNOWN fallback.
 */
package com.ixnoto.type;

public enum LicensingPhotoRemovedByType {
  UPLOADER("UPLOADER"),
  ADMINISTRATOR("ADMINISTRATOR"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  LicensingPhotoRemovedByType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Returns the constant whose rawValue equals the argument exactly; null or any other string,
   * such as "uploader", gives $UNKNOWN.
   */
  public static LicensingPhotoRemovedByType safeValueOf(String rawValue) {
    for (LicensingPhotoRemovedByType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
