/*
 * Maps each AuthorizedFeature schema value to a Kotlin constant whose rawValue equals its name.
 * The schema type, knownValues and the entries themselves each list the same 28 values. UNKNOWN__
 * is the fallback for any other string.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class AuthorizedFeature(
  val rawValue: String
) {
  WORKSHOPS("WORKSHOPS"),
  STATS("STATS"),
  GA_TRACKING("GA_TRACKING"),
  SERVICES("SERVICES"),
  PRO_PROFILE("PRO_PROFILE"),
  SLIDESHOWS("SLIDESHOWS"),
  LIKES_HISOTRY("LIKES_HISOTRY"),
  AD_FREE("AD_FREE"),
  LINK_POSTING("LINK_POSTING"),
  NEW_UPLOADER("NEW_UPLOADER"),
  NEW_STATS_LANDING("NEW_STATS_LANDING"),
  NEW_STATS_CHARTS("NEW_STATS_CHARTS"),
  NEW_LICENSING_MANAGER("NEW_LICENSING_MANAGER"),
  NEW_QUESTS("NEW_QUESTS"),
  BLUESNAP_PHASE1("BLUESNAP_PHASE1"),
  NEW_HOMEFEED("NEW_HOMEFEED"),
  NEW_ACTIVITY_FEED("NEW_ACTIVITY_FEED"),
  RESOURCE_HUB("RESOURCE_HUB"),
  PORTFOLIO("PORTFOLIO"),
  NEW_MESSENGER("NEW_MESSENGER"),
  NFT_PRELAUNCH("NFT_PRELAUNCH"),
  AUTO_LICENSING("AUTO_LICENSING"),
  ANDROID_MEMBERSHIP_PROMOTION("ANDROID_MEMBERSHIP_PROMOTION"),
  EXPLORE_FEED("EXPLORE_FEED"),
  ANDROID_NEW_EMAIL_VERIFICATION("ANDROID_NEW_EMAIL_VERIFICATION"),
  AMPLITUDE_TRACKING("AMPLITUDE_TRACKING"),
  AUTO_UPLOADER_TAGGING("AUTO_UPLOADER_TAGGING"),
  CONTENT_FEED_V1("CONTENT_FEED_V1"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  /**
   * The semicolon ends the entry list so the companion object can follow.
   */
  ;

  companion object {
    /**
     * Lists the schema values in declaration order without UNKNOWN__; a new entry must also be
     * added here and to knownValues to keep all three in sync.
     */
    val type: ValueListDefinition = ValueListDefinition(
        name = "AuthorizedFeature",
        values = listOf("WORKSHOPS", "STATS", "GA_TRACKING", "SERVICES", "PRO_PROFILE", "SLIDESHOWS",
            "LIKES_HISOTRY", "AD_FREE", "LINK_POSTING", "NEW_UPLOADER", "NEW_STATS_LANDING",
            "NEW_STATS_CHARTS", "NEW_LICENSING_MANAGER", "NEW_QUESTS", "BLUESNAP_PHASE1",
            "NEW_HOMEFEED", "NEW_ACTIVITY_FEED", "RESOURCE_HUB", "PORTFOLIO", "NEW_MESSENGER",
            "NFT_PRELAUNCH", "AUTO_LICENSING", "ANDROID_MEMBERSHIP_PROMOTION", "EXPLORE_FEED",
            "ANDROID_NEW_EMAIL_VERIFICATION", "AMPLITUDE_TRACKING", "AUTO_UPLOADER_TAGGING",
            "CONTENT_FEED_V1")
      )

    /**
     * Returns every constant except UNKNOWN__, so a caller can iterate only values the schema
     * defines.
     */
    fun knownValues(): Array<AuthorizedFeature> {
      return arrayOf(WORKSHOPS, STATS, GA_TRACKING, SERVICES, PRO_PROFILE, SLIDESHOWS,
          LIKES_HISOTRY, AD_FREE, LINK_POSTING, NEW_UPLOADER, NEW_STATS_LANDING, NEW_STATS_CHARTS,
          NEW_LICENSING_MANAGER, NEW_QUESTS, BLUESNAP_PHASE1, NEW_HOMEFEED, NEW_ACTIVITY_FEED,
          RESOURCE_HUB, PORTFOLIO, NEW_MESSENGER, NFT_PRELAUNCH, AUTO_LICENSING,
          ANDROID_MEMBERSHIP_PROMOTION, EXPLORE_FEED, ANDROID_NEW_EMAIL_VERIFICATION,
          AMPLITUDE_TRACKING, AUTO_UPLOADER_TAGGING, CONTENT_FEED_V1)
    }

    /**
     * Scans values() in order, UNKNOWN__ included, and compares strings exactly. For example,
     * "PORTFOLIO" gives PORTFOLIO, while "portfolio" or a value added to the schema later gives
     * UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): AuthorizedFeature = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
