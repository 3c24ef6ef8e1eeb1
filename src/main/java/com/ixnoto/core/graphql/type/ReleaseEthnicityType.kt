/*
 * Maps the GraphQL ReleaseEthnicityType enum to Kotlin constants, and each rawValue holds the
 * exact string used on the wire. Incoming strings go through safeValueOf, which falls back to
 * UNKNOWN__ instead of throwing, so a value the schema adds later still parses. The EnumType list
 * and knownValues both cover the twelve schema values and leave out UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ReleaseEthnicityType(val rawValue: String) {
  mixed_race_person("mixed_race_person"),
  caucasian("caucasian"),
  asian_and_indian("asian_and_indian"),
  latin_american_and_hispanic("latin_american_and_hispanic"),
  latin_american("latin_american"),
  latinx("latinx"),
  african_ethnicity("african_ethnicity"),
  african_american("african_american"),
  muslim("muslim"),
  indigenous_people("indigenous_people"),
  asian("asian"),
  middle_eastern("middle_eastern"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      "ReleaseEthnicityType",
      listOf(
        "mixed_race_person",
        "caucasian",
        "asian_and_indian",
        "latin_american_and_hispanic",
        "latin_american",
        "latinx",
        "african_ethnicity",
        "african_american",
        "muslim",
        "indigenous_people",
        "asian",
        "middle_eastern"
      )
    )

    fun knownValues(): Array<ReleaseEthnicityType> = arrayOf(mixed_race_person, caucasian, asian_and_indian,
          latin_american_and_hispanic, latin_american, latinx, african_ethnicity,
          african_american, muslim, indigenous_people, asian, middle_eastern)

    /**
     * Compares case-sensitively against every constant, UNKNOWN__ included. For example, "asian"
     * gives asian, "Asian" gives UNKNOWN__, and "UNKNOWN__" matches the fallback constant itself.
     */
    fun safeValueOf(rawValue: String): ReleaseEthnicityType = values()
        .firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
