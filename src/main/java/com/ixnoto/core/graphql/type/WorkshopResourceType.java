/*
 * Names the kinds of workshop resource, each carrying a raw value equal to its name; safeValueOf
 * scans all constants in order and falls back to $UNKNOWN when no raw value equals the input.
 */
package com.ixnoto.core.graphql.type;

public enum WorkshopResourceType {
  ARTICLE("ARTICLE"),

  LIVESTREAM("LIVESTREAM"),

  VIDEO("VIDEO"),

  WORKSHOP("WORKSHOP"),

  OTHER("OTHER"),

  /**
   * Fallback constant for unknown raw values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  WorkshopResourceType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static WorkshopResourceType safeValueOf(String rawValue) {
    for (WorkshopResourceType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
