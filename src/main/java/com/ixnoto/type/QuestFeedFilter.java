package com.ixnoto.type;

/** The enum value of filter for quest feed */
public enum QuestFeedFilter {
  /** Only ongoing quests. */
  ONGOING("ONGOING"),

  /** Only ended quests. */
  ENDED("ENDED"),

  /** Constant for unknown enum values */
  $UNKNOWN("$UNKNOWN")
  ;

  /**
   * String used on the wire; for known constants it matches the name.
   */
  public final String rawValue;

  QuestFeedFilter(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Maps a server string to a constant; unmatched strings, including null, give $UNKNOWN instead
   * of throwing, so new server values do not crash parsing.
   */
  public static QuestFeedFilter safeValueOf(String rawValue) {
    for (QuestFeedFilter enumValue : QuestFeedFilter.values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
