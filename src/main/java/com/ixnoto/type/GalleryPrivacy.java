package com.ixnoto.type;

/**
 * Gallery privacy, supported values are PUBLIC and PRIVATE
 */
public enum GalleryPrivacy {
  PUBLIC("PUBLIC"),

  PRIVATE("PRIVATE"),

  /**
   * Fallback for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  GalleryPrivacy(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Unknown or null raw values fall back to $UNKNOWN instead of throwing.
   */
  public static GalleryPrivacy safeValueOf(String rawValue) {
    for (GalleryPrivacy enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
