/*
 * Kinds of object whose views are tracked, as the GraphQL enum StatsTrackingViewType; safeValueOf
 * maps a server string back to a constant and returns UNKNOWN__ for any string outside the list.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class StatsTrackingViewType(val rawValue: String) {
  PHOTO("PHOTO"),
  PROFILE("PROFILE"),
  MOOD_GALLERY("MOOD_GALLERY"),
  GALLERY("GALLERY"),
  /**
   * Fallback for raw values that match no known constant.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: ValueListDefinition = ValueListDefinition("StatsTrackingViewType",
        listOf("PHOTO","PROFILE","MOOD_GALLERY","GALLERY"))

    fun knownValues(): Array<StatsTrackingViewType> = arrayOf(PHOTO,PROFILE,MOOD_GALLERY,GALLERY)

    /**
     * Scans values(), so the literal "UNKNOWN__" also maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): StatsTrackingViewType = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
