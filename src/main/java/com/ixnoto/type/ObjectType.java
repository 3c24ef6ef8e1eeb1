/*
 * Holds object-type constants as wire strings. UNKNOWN_OBJECT_TYPE is an ordinary listed value
 * with its own string, distinct from $UNKNOWN, which only safeValueOf produces for unmatched
 * input.
 */
package com.ixnoto.type;

/**
 * ObjectType is an enumeration type of the different object types
 */
public enum ObjectType {
  PHOTO_OBJECT_TYPE("PHOTO_OBJECT_TYPE"),
  USER_OBJECT_TYPE("USER_OBJECT_TYPE"),
  COMMENT_OBJECT_TYPE("COMMENT_OBJECT_TYPE"),
  GALLERY_OBJECT_TYPE("GALLERY_OBJECT_TYPE"),
  QUEST_OBJECT_TYPE("QUEST_OBJECT_TYPE"),
  WORKSHOP_OBJECT_TYPE("WORKSHOP_OBJECT_TYPE"),
  UNKNOWN_OBJECT_TYPE("UNKNOWN_OBJECT_TYPE"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  ObjectType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Returns UNKNOWN_OBJECT_TYPE only for the exact string "UNKNOWN_OBJECT_TYPE"; null or any
   * unlisted string gives $UNKNOWN instead.
   */
  public static ObjectType safeValueOf(String rawValue) {
    for (ObjectType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
