/*
 * Lists the subscription channel constants, each paired with an identical raw string. rawValue
 * returns that string, and SubscriptionChannelInput's marshaller sends it for the name key.
 * safeValueOf goes the other way by scanning values() in declaration order.
 */
package com.ixnoto.type;

public enum SubscriptionChannelName {
  LIKE("LIKE"),
  
  FAVOURITE("FAVOURITE"),
  
  UPCOMING("UPCOMING"),
  
  POPULAR("POPULAR"),
  
  EDITORS_CHOICE("EDITORS_CHOICE"),
  
  CHAT("CHAT"),
  
  CHAT_MESSAGE("CHAT_MESSAGE"),
  
  COMMENT("COMMENT"),
  
  COMMENT_MENTION("COMMENT_MENTION"),
  
  CRITIQUE_REQUEST("CRITIQUE_REQUEST"),
  
  FOLLOW("FOLLOW"),
  
  PHOTO_UPLOAD("PHOTO_UPLOAD"),
  
  BUY_PHOTO("BUY_PHOTO"),
  
  NEWSLETTER("NEWSLETTER"),
  
  ACCOUNT_UPDATES("ACCOUNT_UPDATES"),
  
  WEEKEND_DIGEST("WEEKEND_DIGEST"),
  
  GROUP_DISCUSSION("GROUP_DISCUSSION"),
  
  GROUP_DISCUSSION_CREATED("GROUP_DISCUSSION_CREATED"),
  
  GROUP_COMMENT_REPLY("GROUP_COMMENT_REPLY"),
  
  GROUP_JOINED("GROUP_JOINED"),
  
  GROUP_INVITE("GROUP_INVITE"),
  
  GROUP_CONTENT_FLAGGED("GROUP_CONTENT_FLAGGED"),
  
  QUEST_UPDATES("QUEST_UPDATES"),
  
  GALLERY_YOUR_PHOTO_ADDED("GALLERY_YOUR_PHOTO_ADDED"),
  
  GALLERY_EDITORS_CHOICE("GALLERY_EDITORS_CHOICE"),
  
  LICENSING_NEWS("LICENSING_NEWS"), 
  
  /**
   * Returned by safeValueOf for unrecognized raw values
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * Set once per constant by the constructor, with the same text as the constant's name.
   */
  public final String rawValue;
  
  SubscriptionChannelName(String rawValue) {
    this.rawValue = rawValue;
  }

  public static SubscriptionChannelName safeValueOf(String rawValue) {
    for (SubscriptionChannelName enumValue : values()) {
      // The comparison is exact and case-sensitive. Each rawValue is distinct, so the first hit is
      // the only possible one, and a null or unmatched string returns $UNKNOWN.
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
  
  public String rawValue() {
    return rawValue;
  }
}
