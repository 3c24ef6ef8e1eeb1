/*
 * Holds the membership providers PX, PLAY_STORE and APP_STORE as wire strings, and resolves
 * incoming strings to them, with $UNKNOWN for no match.
 */
package com.ixnoto.type;

/**
 * membership provider
 */
public enum MembershipProvider {
  PX("PX"),
  PLAY_STORE("PLAY_STORE"),
  APP_STORE("APP_STORE"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  MembershipProvider(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Case-sensitive linear scan; "PLAY_STORE" matches, but "play_store" or null falls through to
   * $UNKNOWN.
   */
  public static MembershipProvider safeValueOf(String rawValue) {
    for (MembershipProvider enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
