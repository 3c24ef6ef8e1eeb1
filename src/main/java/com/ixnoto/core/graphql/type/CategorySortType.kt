/*
 * Maps the GraphQL CategorySortType enum to Kotlin constants keyed by their wire strings, with
 * UNKNOWN__ for unlisted values.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Possible category sort types.
 */
enum class CategorySortType(
  rawValue: String,
) {
  RANK_BY_PULSE("RANK_BY_PULSE"),
  RANK_BY_LETTER("RANK_BY_LETTER"),
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    val type: EnumType = EnumType("CategorySortType", listOf("RANK_BY_PULSE",
        "RANK_BY_LETTER"))

    fun knownValues(): Array<CategorySortType> = arrayOf(RANK_BY_PULSE, RANK_BY_LETTER)

    /**
     * "RANK_BY_LETTER" gives RANK_BY_LETTER; an unlisted or differently cased string gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CategorySortType = values().find {
          it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
