/*
 * Maps the AuthMode schema values to Kotlin constants, and maps any unrecognized value to
 * UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class AuthMode(
  val rawValue: String
) {
  GOOGLE_OAUTH2("GOOGLE_OAUTH2"),
  FACEBOOK("FACEBOOK"),
  APPLE("APPLE"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: ValueListDefinition = ValueListDefinition(
        name = "AuthMode",
        values = listOf("GOOGLE_OAUTH2", "FACEBOOK", "APPLE")
      )

    fun knownValues(): Array<AuthMode> {
      return arrayOf(GOOGLE_OAUTH2, FACEBOOK, APPLE)
    }

    /**
     * Uses an exact string match, so "APPLE" gives APPLE but "apple" gives UNKNOWN__; it never
     * throws the way valueOf does.
     */
    fun safeValueOf(rawValue: String): AuthMode = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
