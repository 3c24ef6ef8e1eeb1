/*
 * Converts between workshop format raw strings and constants; safeValueOf matches
 * case-sensitively, so "online" or null yields $UNKNOWN rather than the exception Enum.valueOf
 * would throw.
 */
package com.ixnoto.core.graphql.type;

public enum WorkshopFormatType {
  ONLINE("ONLINE"),

  OFFLINE("OFFLINE"),

  /**
   * Fallback constant for unknown raw values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  WorkshopFormatType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static WorkshopFormatType safeValueOf(String rawValue) {
    for (WorkshopFormatType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
