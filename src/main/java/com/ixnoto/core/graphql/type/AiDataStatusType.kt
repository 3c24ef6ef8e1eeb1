/*
 * Maps the AiDataStatusType schema values to Kotlin constants, and maps any unrecognized value to
 * UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class AiDataStatusType(
  val rawValue: String
) {
  IN_PROGRESS("IN_PROGRESS"),
  DONE("DONE"),
  ERROR("ERROR"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: ValueListDefinition = ValueListDefinition(
        name = "AiDataStatusType",
        values = listOf("IN_PROGRESS", "DONE", "ERROR")
      )

    fun knownValues(): Array<AiDataStatusType> {
      return arrayOf(IN_PROGRESS, DONE, ERROR)
    }

    /**
     * Matching is exact and case-sensitive, so "DONE" gives DONE but "done" or "PENDING" gives
     * UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): AiDataStatusType = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
