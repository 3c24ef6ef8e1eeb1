/*
 * Lists gallery filter keys, each carrying a raw string identical to its constant name, plus a
 * $UNKNOWN fallback; safeValueOf maps a raw string back to a constant.
 */
package com.ixnoto.type;

/**
 * Gallery filters
 */
public enum GalleryFilterType {
  STATUS("STATUS"),

  USER_STATUS("USER_STATUS"),

  USER_ID("USER_ID"),

  PRIVACY("PRIVACY"),

  NSFW("NSFW"),

  FEATURE_NAME("FEATURE_NAME"),

  FEATURE_START_AT("FEATURE_START_AT"),

  FEATURE_END_AT("FEATURE_END_AT"),

  /**
   * Fallback for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  GalleryFilterType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Linear scan; null or unmatched input yields $UNKNOWN.
   */
  public static GalleryFilterType safeValueOf(String rawValue) {
    for (GalleryFilterType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
