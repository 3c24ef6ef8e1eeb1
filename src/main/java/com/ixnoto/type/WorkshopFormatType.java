/*
 * Converts workshop formats between the ONLINE or OFFLINE strings and constants, returning
 * $UNKNOWN for any other string.
 */
package com.ixnoto.type;

public enum WorkshopFormatType {
  ONLINE("ONLINE"),
  OFFLINE("OFFLINE"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  WorkshopFormatType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * "ONLINE" gives ONLINE; an unmatched or null string ends the loop and returns $UNKNOWN.
   */
  public static WorkshopFormatType safeValueOf(String rawValue) {
    for (WorkshopFormatType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
