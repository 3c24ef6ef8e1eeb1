/*
 * Lists the kinds of discover section, each paired with the raw string used in GraphQL, and
 * safeValueOf maps a raw string back to its constant.
 */
package com.ixnoto.type;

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
   * Returned by safeValueOf for raw values that match no other constant
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  DiscoverSectionType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Scans values() in order and compares raw strings exactly, so case matters; null or unmatched
   * input, for example "featured_section", falls through to $UNKNOWN instead of throwing.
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
