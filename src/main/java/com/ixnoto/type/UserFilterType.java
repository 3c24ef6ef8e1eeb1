package com.ixnoto.type;

/**
 * <pre>
 *           Types of filtering that can be done on users
 *         </pre>
 */
public enum UserFilterType {
  STATUS("STATUS"),
  CONTACTABLE("CONTACTABLE"),
  /**
   * Filters for user specialties
   */
  SPECIALTIES("SPECIALTIES"),
  /**
   * Filters for a user's hire locations
   */
  HIRE_LOCATIONS("HIRE_LOCATIONS"),
  /**
   * Fallback for raw values that no other constant matches.
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  UserFilterType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matching is exact and case-sensitive. Unmatched or null input returns $UNKNOWN.
   */
  public static UserFilterType safeValueOf(String rawValue) {
    for (UserFilterType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
