/*
 * GraphQL ResourceState enum with three lifecycle values plus UNKNOWN__, which safeValueOf returns
 * for any unrecognised string.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Resource state
 */
enum class ResourceState(val rawValue: String) {
  DRAFT("DRAFT"),
  ACTIVE("ACTIVE"),
  ENDED("ENDED"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ResourceState",
      listOf("DRAFT", "ACTIVE", "ENDED")
    )

    fun knownValues(): Array<ResourceState> = arrayOf(DRAFT, ACTIVE, ENDED)

    /**
     * For example, "ACTIVE" gives ACTIVE, while "active" gives UNKNOWN__ because the match is
     * case-sensitive.
     */
    fun safeValueOf(rawValue: String): ResourceState = values()
        .firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
