/*
 * Enumerates the ten licensing photo statuses as wire strings equal to their constant names, plus
 * $UNKNOWN, which safeValueOf returns when no status matches.
 */
package com.ixnoto.type;

public enum LicensingPhotoStatus {
  UNDER_REVIEW("UNDER_REVIEW"),
  CHANGE_REQUIRED("CHANGE_REQUIRED"),
  ACCEPTED("ACCEPTED"),
  DECLINED("DECLINED"),
  REMOVED("REMOVED"),
  RELEASE_REQUIRED("RELEASE_REQUIRED"),
  LEGACY_PHOTO("LEGACY_PHOTO"),
  RIGHTS_MANAGED("RIGHTS_MANAGED"),
  PRESUBMITTED("PRESUBMITTED"),
  DELETED("DELETED"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  /**
   * Wire string for this status, set once in the constructor.
   */
  public final String rawValue;

  LicensingPhotoStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matches exactly and case-sensitively: "ACCEPTED" gives ACCEPTED, while "Accepted", null or an
   * unlisted status gives $UNKNOWN rather than an exception.
   */
  public static LicensingPhotoStatus safeValueOf(String rawValue) {
    for (LicensingPhotoStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
