/*
 * Lists the subscription channel names the schema defines as enum constants, each holding its
 * exact wire string in rawValue. The companion exposes the schema-level enum description and the
 * array of known constants. Its parser turns unmatched strings into UNKNOWN__ instead of throwing,
 * as the built-in valueOf would.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class SubscriptionChannelName(val rawValue: String) {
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
  COMMENTS("COMMENTS"),
  YOUR_PHOTO("YOUR_PHOTO"),
  LICENSING("LICENSING"),
  MARKETING_AND_PROMOTION("MARKETING_AND_PROMOTION"),
  CONTENT_FEED_DAILY("CONTENT_FEED_DAILY"),
  /**
   * UNKNOWN__ is not a schema value: it is absent from both the type value list and knownValues,
   * and exists as the fallback returned by safeValueOf.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * This string list must stay in step with the constants above; a constant added without its
     * string here is missing from this enum description.
     */
    val type: ValueListDefinition = ValueListDefinition(
        name = "SubscriptionChannelName",
        values = listOf("LIKE", "FAVOURITE", "UPCOMING", "POPULAR", "EDITORS_CHOICE", "CHAT",
                "CHAT_MESSAGE", "COMMENT", "COMMENT_MENTION", "CRITIQUE_REQUEST", "FOLLOW",
                "PHOTO_UPLOAD", "BUY_PHOTO", "NEWSLETTER", "ACCOUNT_UPDATES", "WEEKEND_DIGEST",
                "GROUP_DISCUSSION", "GROUP_DISCUSSION_CREATED", "GROUP_COMMENT_REPLY",
                "GROUP_JOINED", "GROUP_INVITE", "GROUP_CONTENT_FLAGGED", "QUEST_UPDATES",
                "GALLERY_YOUR_PHOTO_ADDED", "GALLERY_EDITORS_CHOICE", "LICENSING_NEWS", "COMMENTS",
                "YOUR_PHOTO", "LICENSING", "MARKETING_AND_PROMOTION", "CONTENT_FEED_DAILY")
    )

    fun knownValues(): Array<SubscriptionChannelName> = arrayOf(LIKE, FAVOURITE, UPCOMING, POPULAR,
        EDITORS_CHOICE, CHAT, CHAT_MESSAGE, COMMENT, COMMENT_MENTION, CRITIQUE_REQUEST, FOLLOW,
        PHOTO_UPLOAD, BUY_PHOTO, NEWSLETTER, ACCOUNT_UPDATES, WEEKEND_DIGEST, GROUP_DISCUSSION,
        GROUP_DISCUSSION_CREATED, GROUP_COMMENT_REPLY, GROUP_JOINED, GROUP_INVITE,
        GROUP_CONTENT_FLAGGED, QUEST_UPDATES, GALLERY_YOUR_PHOTO_ADDED, GALLERY_EDITORS_CHOICE,
        LICENSING_NEWS, COMMENTS, YOUR_PHOTO, LICENSING, MARKETING_AND_PROMOTION,
        CONTENT_FEED_DAILY)

    /**
     * Scans values() in declaration order, so the cost grows with the number of constants, and the
     * literal "UNKNOWN__" also maps back to UNKNOWN__; "like" gives UNKNOWN__ because matching is
     * case-sensitive.
     */
    fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
