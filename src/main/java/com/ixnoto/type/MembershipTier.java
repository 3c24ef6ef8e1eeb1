/*
 * Holds the four membership tiers as wire strings equal to their names, and resolves strings back
 * through safeValueOf with a $UNKNOWN fallback.
 */
package com.ixnoto.type;

/**
 * membership tier
 */
public enum MembershipTier {
  BASIC("BASIC"),
  AWESOME("AWESOME"),
  PRO("PRO"),
  IOS_UNLIMITED_UPLOAD("IOS_UNLIMITED_UPLOAD"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  MembershipTier(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Exact match only: "PRO" gives PRO, while "Pro" or an unlisted tier gives $UNKNOWN rather than
   * an exception.
   */
  public static MembershipTier safeValueOf(String rawValue) {
    for (MembershipTier enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
