/*
 * Maps the GraphQL CameraType enum to Kotlin constants keyed by their wire strings, with UNKNOWN__
 * standing for any value it does not list.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Possible camera types.
 */
enum class CameraType(
  rawValue: String,
) {
  DSLR("DSLR"),
  FILM("FILM"),
  SMARTPHONE("SMARTPHONE"),
  MIRRORLESS("MIRRORLESS"),
  COMPACT("COMPACT"),
  MEDIUM_FORMAT("MEDIUM_FORMAT"),
  FILM_SCANNER("FILM_SCANNER"),
  ACTION_CAMERA("ACTION_CAMERA"),
  DRONE("DRONE"),
  UNKNOWN__("UNKNOWN__");

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    val type: EnumType = EnumType("CameraType", listOf("DSLR", "FILM",
        "SMARTPHONE", "MIRRORLESS", "COMPACT", "MEDIUM_FORMAT", "FILM_SCANNER", "ACTION_CAMERA",
        "DRONE"))

    /**
     * Returns the nine schema values and leaves out UNKNOWN__.
     */
    fun knownValues(): Array<CameraType> = arrayOf(DSLR, FILM, SMARTPHONE, MIRRORLESS, COMPACT,
        MEDIUM_FORMAT, FILM_SCANNER, ACTION_CAMERA, DRONE)

    /**
     * Exact, case-sensitive lookup: "DRONE" gives DRONE, while "Drone" or an unlisted type gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CameraType = values().find {
          it.rawValue == rawValue
        } ?: UNKNOWN__
  }
}
