package com.ixnoto.type;

/** Release status */
public enum ReleaseStatus {
  /** Release is direct uploaded */
  DIRECT_UPLOADED("DIRECT_UPLOADED"),

  /** Release is pending */
  PENDING("PENDING"),

  /** Release is signed */
  SIGNED("SIGNED"),

  /** Release is rejected */
  REJECTED("REJECTED"),

  /** Release of photo is rejected */
  REJECTED_PHOTO("REJECTED_PHOTO"),

  /** Constant for unknown enum values */
  $UNKNOWN("$UNKNOWN")
  ;

  /**
   * Wire string; it matches the constant name for all known values.
   */
  public final String rawValue;

  ReleaseStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Unknown or null strings yield $UNKNOWN instead of throwing as valueOf would, which keeps
   * responses parseable when the server adds statuses.
   */
  public static ReleaseStatus safeValueOf(String rawValue) {
    for (ReleaseStatus enumValue : ReleaseStatus.values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
