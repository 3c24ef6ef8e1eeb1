/*
 * Maps the AiDataResultType schema values to Kotlin constants, and maps any unrecognized value to
 * UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class AiDataResultType(
  val rawValue: String
) {
  PASS("PASS"),
  FAIL("FAIL"),
  NA("NA"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: ValueListDefinition = ValueListDefinition(
        name = "AiDataResultType",
        values = listOf("PASS", "FAIL", "NA")
      )

    fun knownValues(): Array<AiDataResultType> {
      return arrayOf(PASS, FAIL, NA)
    }

    /**
     * Matching is exact and case-sensitive, so "FAIL" gives FAIL but "fail" gives UNKNOWN__; the
     * scan also includes UNKNOWN__ itself.
     */
    fun safeValueOf(rawValue: String): AiDataResultType = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
