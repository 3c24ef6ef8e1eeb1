/*
 * Enumerates the object kinds the schema names as targets, mapping raw strings to constants, with
 * UNKNOWN__ as the fallback for strings that match none of them.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class TargetType(val rawValue: String) {
  PHOTO_OBJECT_TYPE("PHOTO_OBJECT_TYPE"),
  USER_OBJECT_TYPE("USER_OBJECT_TYPE"),
  COMMENT_OBJECT_TYPE("COMMENT_OBJECT_TYPE"),
  GALLERY_OBJECT_TYPE("GALLERY_OBJECT_TYPE"),
  QUEST_OBJECT_TYPE("QUEST_OBJECT_TYPE"),
  WORKSHOP_OBJECT_TYPE("WORKSHOP_OBJECT_TYPE"),
  /**
   * UNKNOWN_OBJECT_TYPE is a real schema value listed in type and knownValues, distinct from
   * UNKNOWN__, which comes from safeValueOf for unmatched strings.
   */
  UNKNOWN_OBJECT_TYPE("UNKNOWN_OBJECT_TYPE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: ValueListDefinition = ValueListDefinition(
        name = "TargetType",
        values = listOf("PHOTO_OBJECT_TYPE", "USER_OBJECT_TYPE", "COMMENT_OBJECT_TYPE",
                "GALLERY_OBJECT_TYPE", "QUEST_OBJECT_TYPE", "WORKSHOP_OBJECT_TYPE",
                "UNKNOWN_OBJECT_TYPE")
    )

    /**
     * Holds the seven schema values, including UNKNOWN_OBJECT_TYPE but not UNKNOWN__.
     */
    fun knownValues(): Array<TargetType> = arrayOf(PHOTO_OBJECT_TYPE, USER_OBJECT_TYPE,
        COMMENT_OBJECT_TYPE, GALLERY_OBJECT_TYPE, QUEST_OBJECT_TYPE, WORKSHOP_OBJECT_TYPE,
        UNKNOWN_OBJECT_TYPE)

    fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
