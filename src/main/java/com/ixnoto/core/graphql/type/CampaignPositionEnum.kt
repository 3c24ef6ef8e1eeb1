/*
 * Maps the GraphQL CampaignPositionEnum to Kotlin constants keyed by their wire strings, turning
 * any string it does not list into UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * The available campaign positions.
 */
enum class CampaignPositionEnum(
  rawValue: String,
) {
  WEB_EXPLORE("WEB_EXPLORE"),
  WEB_UPGRADE("WEB_UPGRADE"),
  WEB_QUEST("WEB_QUEST"),
  MOBILE_EXPLORE("MOBILE_EXPLORE"),
  WEB_FY("WEB_FY"),
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    val type: EnumType = EnumType("CampaignPositionEnum",
        listOf("WEB_EXPLORE", "WEB_UPGRADE", "WEB_QUEST", "MOBILE_EXPLORE", "WEB_FY"))

    /**
     * Five entries, matching the EnumType list, without UNKNOWN__.
     */
    fun knownValues(): Array<CampaignPositionEnum> = arrayOf(WEB_EXPLORE, WEB_UPGRADE, WEB_QUEST,
        MOBILE_EXPLORE, WEB_FY)

    /**
     * Case-sensitive: "WEB_FY" gives WEB_FY, but "web_fy" or a new position gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CampaignPositionEnum = values().find {
          it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
