/*
 * Maps the GraphQL AutoLicensingSetting enum to Kotlin constants, each holding its wire string,
 * with UNKNOWN__ catching any string the enum does not list.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Possible auto-licensing settings.
 */
enum class AutoLicensingSetting(
  rawValue: String,
) {
  DISABLED("DISABLED"),
  LATER("LATER"),
  ENABLED_NOT_EXCLUSIVELY("ENABLED_NOT_EXCLUSIVELY"),
  ENABLED_EXCLUSIVELY("ENABLED_EXCLUSIVELY"),
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    val type: EnumType = EnumType("AutoLicensingSetting",
      listOf("DISABLED", "LATER", "ENABLED_NOT_EXCLUSIVELY", "ENABLED_EXCLUSIVELY"))

    fun knownValues(): Array<AutoLicensingSetting> = arrayOf(DISABLED, LATER,
        ENABLED_NOT_EXCLUSIVELY, ENABLED_EXCLUSIVELY)

    /**
     * Case-sensitive exact match: "LATER" gives LATER, but "later" or an unlisted value gives
     * UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): AutoLicensingSetting = values().find {
          it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
