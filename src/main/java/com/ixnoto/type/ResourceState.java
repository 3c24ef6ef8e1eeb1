/*
 * Converts between raw state strings and constants: each constant stores its string in rawValue,
 * and safeValueOf finds a constant by exact match.
 */
package com.ixnoto.type;

public enum ResourceState {
  DRAFT("DRAFT"), 
  
  ACTIVE("ACTIVE"), 
  
  ENDED("ENDED"), 
  
  /**
   * Returned by safeValueOf for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  ResourceState(String rawValue) {
    this.rawValue = rawValue;
  }

  public static ResourceState safeValueOf(String rawValue) {
    for (ResourceState enumValue : values()) {
      // The match is case-sensitive and null never matches, so "active" or null falls through to
      // $UNKNOWN.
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
