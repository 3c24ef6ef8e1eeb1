/*
 * Maps the string raw values of discover sections to enum constants and back, with each constant's
 * raw value equal to its own name; safeValueOf turns any string without a match into $UNKNOWN
 * instead of throwing.
 */
package com.ixnoto.core.graphql.type;

public enum DiscoverSectionType {
  FEATURED_SECTION("FEATURED_SECTION"),

  TRENDING_SECTION("TRENDING_SECTION"),

  UPCOMING_SECTION("UPCOMING_SECTION"),

  HAPPENING_NEAR_ME_SECTION("HAPPENING_NEAR_ME_SECTION"),

  ARTICLES_SECTION("ARTICLES_SECTION"),

  VIDEOS_SECTION("VIDEOS_SECTION"),

  LIVESTREAM_SECTION("LIVESTREAM_SECTION"),

  ONLINE_WORKSHOPS_SECTION("ONLINE_WORKSHOPS_SECTION"),

  INPERSON_WORKSHOP_SECTION("INPERSON_WORKSHOP_SECTION"),

  ONLINE_OTHER_SECTION("ONLINE_OTHER_SECTION"),

  INPERSON_OTHER_SECTION("INPERSON_OTHER_SECTION"),

  /**
   * Fallback constant for unknown raw values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DiscoverSectionType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Scans values() in declaration order with case-sensitive equals; a null or unmatched string
   * such as "featured_section" falls through to $UNKNOWN, and "$UNKNOWN" itself matches that
   * constant.
   */
  public static DiscoverSectionType safeValueOf(String rawValue) {
    for (DiscoverSectionType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
