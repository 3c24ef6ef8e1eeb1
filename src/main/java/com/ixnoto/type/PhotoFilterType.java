/*
 * Holds the keys a photo filter can use, as wire strings equal to their names, and resolves
 * incoming strings with a $UNKNOWN fallback.
 */
package com.ixnoto.type;

public enum PhotoFilterType {
  STATUS("STATUS"),
  USER_STATUS("USER_STATUS"),
  USER_ID("USER_ID"),
  PRIVACY("PRIVACY"),
  NSFW("NSFW"),
  CATEGORY("CATEGORY"),
  FEATURE_NAME("FEATURE_NAME"),
  FEATURE_START_AT("FEATURE_START_AT"),
  FEATURE_END_AT("FEATURE_END_AT"),
  CAMERA_ID("CAMERA_ID"),
  LENS_ID("LENS_ID"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  PhotoFilterType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Exact match on rawValue; "CAMERA_ID" matches, while "camera_id", null or an unlisted key
   * returns $UNKNOWN.
   */
  public static PhotoFilterType safeValueOf(String rawValue) {
    for (PhotoFilterType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
