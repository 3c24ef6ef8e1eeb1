/*
 * Maps the GraphQL AutoLicensingStatus enum to Kotlin constants keyed by their wire strings,
 * reading any string it does not list as UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Possible auto-licensing statuses.
 */
enum class AutoLicensingStatus(
  rawValue: String,
) {
  PENDING("PENDING"),
  SUCCESS("SUCCESS"),
  FAILED("FAILED"),
  CANCELLED("CANCELLED"),
  REMOVED("REMOVED"),
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Names the five values listed for the schema type; UNKNOWN__ is absent here and from
     * knownValues().
     */
    val type: EnumType = EnumType("AutoLicensingStatus",
      listOf("PENDING", "SUCCESS", "FAILED", "CANCELLED", "REMOVED"))

    fun knownValues(): Array<AutoLicensingStatus> = arrayOf(PENDING, SUCCESS, FAILED, CANCELLED,
        REMOVED)

    fun safeValueOf(rawValue: String): AutoLicensingStatus = values().find {
          it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
