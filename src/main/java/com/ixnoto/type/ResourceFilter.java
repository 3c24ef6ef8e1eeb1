package com.ixnoto.type;

/** The enum value of resource filter. */
public enum ResourceFilter {
  /** Upcoming resources */
  UPCOMING("UPCOMING"),

  /** Constant for unknown enum values */
  $UNKNOWN("$UNKNOWN")
  ;

  /**
   * Wire string sent to and read from the server.
   */
  public final String rawValue;

  ResourceFilter(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Returns $UNKNOWN for null or unrecognised strings instead of throwing, so new server filter
   * values stay parseable.
   */
  public static ResourceFilter safeValueOf(String rawValue) {
    for (ResourceFilter enumValue : ResourceFilter.values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
