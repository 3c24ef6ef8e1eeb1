/*
 * Enumerates the photo categories as wire strings equal to their constant names. UNCATEGORIZED is
 * a listed value of its own, separate from $UNKNOWN, which safeValueOf returns only for strings
 * that match no constant.
 */
package com.ixnoto.type;

public enum PhotoCategory {
  ABSTRACT("ABSTRACT"),
  AERIAL("AERIAL"),
  ANIMALS("ANIMALS"),
  BLACK_AND_WHITE("BLACK_AND_WHITE"),
  BOUDOIR("BOUDOIR"),
  CELEBRITIES("CELEBRITIES"),
  CITY_AND_ARCHITECTURE("CITY_AND_ARCHITECTURE"),
  COMMERCIAL("COMMERCIAL"),
  CONCERT("CONCERT"),
  FAMILY("FAMILY"),
  FASHION("FASHION"),
  FILM("FILM"),
  FINE_ART("FINE_ART"),
  FOOD("FOOD"),
  JOURNALISM("JOURNALISM"),
  LANDSCAPES("LANDSCAPES"),
  MACRO("MACRO"),
  NATURE("NATURE"),
  NIGHT("NIGHT"),
  NUDE("NUDE"),
  PEOPLE("PEOPLE"),
  PERFORMING_ARTS("PERFORMING_ARTS"),
  SPORT("SPORT"),
  STILL_LIFE("STILL_LIFE"),
  STREET("STREET"),
  TRANSPORTATION("TRANSPORTATION"),
  TRAVEL("TRAVEL"),
  UNDERWATER("UNDERWATER"),
  URBAN_EXPLORATION("URBAN_EXPLORATION"),
  WEDDING("WEDDING"),
  UNCATEGORIZED("UNCATEGORIZED"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  PhotoCategory(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive scan over every constant; "FINE_ART" gives FINE_ART, but "Fine Art", "fine_art"
   * or null give $UNKNOWN, never UNCATEGORIZED.
   */
  public static PhotoCategory safeValueOf(String rawValue) {
    for (PhotoCategory enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
