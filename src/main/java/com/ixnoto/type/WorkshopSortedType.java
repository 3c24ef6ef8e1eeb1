/*
 * Pairs each workshop sort order with its raw string; safeValueOf reverses the mapping and yields
 * $UNKNOWN when nothing matches.
 */
package com.ixnoto.type;

public enum WorkshopSortedType {
  NEWEST("NEWEST"),
  TRENDING("TRENDING"),
  UPCOMING("UPCOMING"),
  NEAREST("NEAREST"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  WorkshopSortedType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * "TRENDING" returns TRENDING; null never matches, since rawValue.equals(null) is false.
   */
  public static WorkshopSortedType safeValueOf(String rawValue) {
    for (WorkshopSortedType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
