/*
 * Pairs the gear kinds with raw strings; safeValueOf returns the constant whose rawValue equals
 * the argument exactly, or else $UNKNOWN.
 */
package com.ixnoto.type;

public enum TopGearType {
  CAMERA("CAMERA"),
  
  LENS("LENS"), 
  
  /**
   * Returned by safeValueOf for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;
  
  TopGearType(String rawValue) {
    this.rawValue = rawValue;
  }

  public static TopGearType safeValueOf(String rawValue) {
    for (TopGearType enumValue : values()) {
      // The match is case-sensitive, so "camera" returns $UNKNOWN, not CAMERA.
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
