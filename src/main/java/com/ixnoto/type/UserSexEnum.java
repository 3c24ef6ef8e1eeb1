/*
 * Maps user sex strings to constants and back, with $UNKNOWN catching any string that no constant
 * matches.
 */
package com.ixnoto.type;

public enum UserSexEnum {
  /**
   * No gender specified
   */
  GENDER_NOT_SPECIFIED("GENDER_NOT_SPECIFIED"),
  MALE("MALE"),
  FEMALE("FEMALE"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  UserSexEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Case-sensitive linear scan: "MALE" gives MALE, while "male" or null gives $UNKNOWN.
   */
  public static UserSexEnum safeValueOf(String rawValue) {
    for (UserSexEnum enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
