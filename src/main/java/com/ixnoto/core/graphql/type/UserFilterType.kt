/*
 * Mirrors the GraphQL UserFilterType enum, pairing each constant with its raw wire string. The
 * companion gives the schema descriptor, the known values, and a string lookup.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class UserFilterType(val rawValue: String) {
  STATUS("STATUS"),
  AVAILABLE_FOR_HIRE("AVAILABLE_FOR_HIRE"),
  SPECIALTIES("SPECIALTIES"),
  HIRE_LOCATIONS("HIRE_LOCATIONS"),
  FEATURED_PHOTOGRAPHER("FEATURED_PHOTOGRAPHER"),
  PHOTOS_COUNT_GT("PHOTOS_COUNT_GT"),
  USER_TYPE("USER_TYPE"),
  LOCATIONS("LOCATIONS"),
  MEMBER_TYPE("MEMBER_TYPE"),
  /**
   * Catch-all for unrecognized strings; it is left out of both type and knownValues.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    public val type: ValueListDefinition =
        ValueListDefinition("UserFilterType",
        listOf("STATUS", "AVAILABLE_FOR_HIRE", "SPECIALTIES", "HIRE_LOCATIONS", "FEATURED_PHOTOGRAPHER",
        "PHOTOS_COUNT_GT", "USER_TYPE", "LOCATIONS", "MEMBER_TYPE")
        )

    public fun knownValues(): Array<UserFilterType> = arrayOf(
      STATUS, AVAILABLE_FOR_HIRE, SPECIALTIES, HIRE_LOCATIONS, FEATURED_PHOTOGRAPHER,
      PHOTOS_COUNT_GT, USER_TYPE, LOCATIONS, MEMBER_TYPE
    )

    /**
     * Scans every constant by exact raw string, so "LOCATIONS" yields LOCATIONS and an unlisted
     * "CITY" yields UNKNOWN__.
     */
    public fun safeValueOf(rawValue: String): UserFilterType = values().firstOrNull {
        it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
