package com.ixnoto.type;

/** The enum value of different quest's status. */
public enum QuestStatus {
  /** Quest is in draft mode */
  DRAFT("DRAFT"),

  /** Quest has been published */
  PUBLISHED("PUBLISHED"),

  /** Quest has been completed */
  COMPLETED("COMPLETED"),

  /** Quest has been deleted */
  DELETED("DELETED"),

  /** Constant for unknown enum values */
  $UNKNOWN("$UNKNOWN")
  ;

  /**
   * Wire string sent to and read from the server.
   */
  public final String rawValue;

  QuestStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Linear scan over values; any unmatched or null input yields $UNKNOWN, so callers must handle
   * that constant.
   */
  public static QuestStatus safeValueOf(String rawValue) {
    for (QuestStatus enumValue : QuestStatus.values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
