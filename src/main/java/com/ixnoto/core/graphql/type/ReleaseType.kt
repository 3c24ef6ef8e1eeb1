/*
 * Two-value GraphQL enum with an UNKNOWN__ fallback for strings outside MODEL and PROPERTY.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Represents the release type.
 */
enum class ReleaseType(val rawValue: String) {
  MODEL("MODEL"),
  PROPERTY("PROPERTY"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ReleaseType",
      listOf("MODEL", "PROPERTY")
    )

    fun knownValues(): Array<ReleaseType> = arrayOf(MODEL, PROPERTY)

    /**
     * Matches rawValue exactly and case-sensitively, so "model" returns UNKNOWN__ rather than
     * MODEL.
     */
    fun safeValueOf(rawValue: String): ReleaseType = values()
        .firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
