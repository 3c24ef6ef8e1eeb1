/*
 * Holds the three membership payment statuses FREE, TRIAL and PAID as wire strings, with $UNKNOWN
 * returned by safeValueOf for anything else.
 */
package com.ixnoto.type;

/**
 * membership payment status
 */
public enum MembershipPaymentStatus {
  FREE("FREE"),
  TRIAL("TRIAL"),
  PAID("PAID"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  MembershipPaymentStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Exact, case-sensitive match on rawValue; "paid", null or a new status string all give
   * $UNKNOWN.
   */
  public static MembershipPaymentStatus safeValueOf(String rawValue) {
    for (MembershipPaymentStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
