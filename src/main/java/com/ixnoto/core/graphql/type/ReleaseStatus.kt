/*
 * Kotlin form of the GraphQL ReleaseStatus enum, with names and raw strings matching exactly.
 * UNKNOWN__ is absent from both the schema list and knownValues.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ReleaseStatus(val rawValue: String) {
  DIRECT_UPLOADED("DIRECT_UPLOADED"),
  PENDING("PENDING"),
  SIGNED("SIGNED"),
  REJECTED("REJECTED"),
  REJECTED_PHOTO("REJECTED_PHOTO"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ReleaseStatus",
      listOf("DIRECT_UPLOADED", "PENDING", "SIGNED", "REJECTED", "REJECTED_PHOTO")
    )

    fun knownValues(): Array<ReleaseStatus> = arrayOf(DIRECT_UPLOADED, PENDING, SIGNED, REJECTED, REJECTED_PHOTO)

    /**
     * Unlike valueOf, this never throws: an unlisted string, or an empty one, maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ReleaseStatus = values()
        .firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
