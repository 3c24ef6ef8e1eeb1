/*
 * Maps the schema's story filter names to enum constants, with UNKNOWN__ as the fallback for raw
 * strings that match none of them.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class StoryFilterType(val rawValue: String) {
  FEATURE("FEATURE"),
  IS_NSFW("IS_NSFW"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: ValueListDefinition = ValueListDefinition(
        name = "StoryFilterType",
        values = listOf("FEATURE", "IS_NSFW")
    )

    fun knownValues(): Array<StoryFilterType> = arrayOf(FEATURE, IS_NSFW)

    /**
     * Matching is exact and case-sensitive, so "feature" yields UNKNOWN__, not FEATURE.
     */
    fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
