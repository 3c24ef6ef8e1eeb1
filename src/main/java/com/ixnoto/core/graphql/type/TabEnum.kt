/*
 * Enumerates the tab values the schema defines, mapping each raw string to a constant and falling
 * back to UNKNOWN__ for any other string.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class TabEnum(val rawValue: String) {
  PHOTOS("PHOTOS"),
  GALLERIES("GALLERIES"),
  GROUPS("GROUPS"),
  LICENSING("LICENSING"),
  RESOURCES("RESOURCES"),
  RESUME("RESUME"),
  ABOUT("ABOUT"),
  STORIES("STORIES"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: ValueListDefinition = ValueListDefinition(
        name = "TabEnum",
        values = listOf("PHOTOS", "GALLERIES", "GROUPS", "LICENSING", "RESOURCES", "RESUME",
                "ABOUT", "STORIES")
    )

    /**
     * Excludes UNKNOWN__, so callers iterating this array get only the eight schema values, PHOTOS
     * through STORIES.
     */
    fun knownValues(): Array<TabEnum> = arrayOf(PHOTOS, GALLERIES, GROUPS, LICENSING, RESOURCES,
        RESUME, ABOUT, STORIES)

    fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
