/*
 * Lists tab constants, each paired with an identical raw string that rawValue returns and that
 * safeValueOf maps back by a linear scan over values().
 */
package com.ixnoto.type;

public enum TabEnum {
  PHOTOS("PHOTOS"),
  
  GALLERIES("GALLERIES"),
  
  GROUPS("GROUPS"),
  
  LICENSING("LICENSING"),
  
  RESOURCES("RESOURCES"),
  
  RESUME("RESUME"),
  
  ABOUT("ABOUT"), 
  
  /**
   * Returned by safeValueOf for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;
  
  TabEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public static TabEnum safeValueOf(String rawValue) {
    for (TabEnum enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    // Reached for any string with no exact match, for example "Photos" or null.
    return $UNKNOWN;
  }
  
  public String rawValue() {
    return rawValue;
  }
}
