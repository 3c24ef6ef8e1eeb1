/*
 * Lists target object kinds as constants with identical raw strings; safeValueOf maps a string
 * back to its constant, and rawValue returns the string.
 */
package com.ixnoto.type;

public enum TargetType {
  PHOTO_OBJECT_TYPE("PHOTO_OBJECT_TYPE"),
  
  USER_OBJECT_TYPE("USER_OBJECT_TYPE"),
  
  COMMENT_OBJECT_TYPE("COMMENT_OBJECT_TYPE"),
  
  GALLERY_OBJECT_TYPE("GALLERY_OBJECT_TYPE"),
  
  QUEST_OBJECT_TYPE("QUEST_OBJECT_TYPE"),
  
  WORKSHOP_OBJECT_TYPE("WORKSHOP_OBJECT_TYPE"),
  
  /**
   * This is a regular constant, matched only by the string "UNKNOWN_OBJECT_TYPE"; strings with no
   * match map to $UNKNOWN instead.
   */
  UNKNOWN_OBJECT_TYPE("UNKNOWN_OBJECT_TYPE"), 
  
  /**
   * Returned by safeValueOf for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;
  
  TargetType(String rawValue) {
    this.rawValue = rawValue;
  }

  public static TargetType safeValueOf(String rawValue) {
    for (TargetType enumValue : values()) {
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
