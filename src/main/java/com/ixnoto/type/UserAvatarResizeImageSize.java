package com.ixnoto.type;

/**
 * <pre>
 *           These are the options for different sizes for user avatars
 *         </pre>
 */
public enum UserAvatarResizeImageSize {
  /**
   * tiny
   */
  TINY("TINY"),
  /**
   * small
   */
  SMALL("SMALL"),
  /**
   * medium
   */
  MEDIUM("MEDIUM"),
  /**
   * large
   */
  LARGE("LARGE"),
  /**
   * cover
   */
  COVER("COVER"),
  /**
   * Fallback for raw values that no other constant matches.
   */
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  UserAvatarResizeImageSize(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matching is exact and case-sensitive. Any unmatched string, including null, returns $UNKNOWN
   * instead of failing.
   */
  public static UserAvatarResizeImageSize safeValueOf(String rawValue) {
    for (UserAvatarResizeImageSize enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
