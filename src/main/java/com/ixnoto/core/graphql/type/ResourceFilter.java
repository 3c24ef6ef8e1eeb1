/*
 * Maps resource filter raw strings to constants, with UPCOMING as the only real filter and
 * safeValueOf returning $UNKNOWN for any null or unrecognised string.
 */
package com.ixnoto.core.graphql.type;

public enum ResourceFilter {
  /**
   *   Upcoming Resource Filter
   */
  UPCOMING("UPCOMING"),

  /**
   * Fallback constant for unknown raw values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  ResourceFilter(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static ResourceFilter safeValueOf(String rawValue) {
    for (ResourceFilter enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
