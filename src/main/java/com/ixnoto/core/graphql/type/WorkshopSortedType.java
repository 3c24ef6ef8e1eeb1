/*
 * Lists workshop sort orders with their raw strings; rawValue returns the string form, and
 * safeValueOf maps a string back case-sensitively, returning $UNKNOWN for null or unmatched text.
 */
package com.ixnoto.core.graphql.type;

public enum WorkshopSortedType {
  NEWEST("NEWEST"),

  TRENDING("TRENDING"),

  UPCOMING("UPCOMING"),

  NEAREST("NEAREST"),

  /**
   * Fallback constant for unknown raw values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  WorkshopSortedType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static WorkshopSortedType safeValueOf(String rawValue) {
    for (WorkshopSortedType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
