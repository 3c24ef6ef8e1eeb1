/*
 * Names the statistics time windows as constants paired with identical raw strings; safeValueOf
 * turns a raw string back into a constant and rawValue returns the string.
 */
package com.ixnoto.type;

public enum StatsWindow {
  LAST_SEVEN_DAYS("LAST_SEVEN_DAYS"),
  
  LAST_TWO_WEEKS("LAST_TWO_WEEKS"),
  
  LAST_MONTH("LAST_MONTH"),
  
  LAST_THREE_MONTHS("LAST_THREE_MONTHS"),
  
  LAST_SIX_MONTHS("LAST_SIX_MONTHS"),
  
  LAST_YEAR("LAST_YEAR"), 
  
  /**
   * Returned by safeValueOf for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;
  
  StatsWindow(String rawValue) {
    this.rawValue = rawValue;
  }

  public static StatsWindow safeValueOf(String rawValue) {
    for (StatsWindow enumValue : values()) {
      // The match is exact and case-sensitive, and a null argument never equals a stored string,
      // so it ends at $UNKNOWN.
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
  
  public String rawValue() {
    return rawValue;
  }
}
