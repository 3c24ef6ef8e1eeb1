/*
 * Holds the GraphQL gender enum as Kotlin constants whose rawValue is the wire string. The schema
 * list and knownValues cover the eight real values, while UNKNOWN__ exists only as the client-side
 * fallback.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ReleaseGenderType(val rawValue: String) {
  male("male"),
  female("female"),
  transgender_woman("transgender_woman"),
  transgender_man("transgender_man"),
  cisgender_woman("cisgender_woman"),
  cisgender_man("cisgender_man"),
  non_binary("non_binary"),
  other_gender("other_gender"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ReleaseGenderType",
      listOf(
        "male",
        "female",
        "transgender_woman",
        "transgender_man",
        "cisgender_woman",
        "cisgender_man",
        "non_binary",
        "other_gender"
      )
    )

    fun knownValues(): Array<ReleaseGenderType> = arrayOf(male, female, transgender_woman, transgender_man,
          cisgender_woman, cisgender_man, non_binary, other_gender)

    /**
     * Scans all nine constants in turn. Any string that matches none of them, such as "Male",
     * yields UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): ReleaseGenderType = values()
        .firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
