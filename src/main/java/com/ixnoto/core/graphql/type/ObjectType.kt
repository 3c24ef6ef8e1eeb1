/*
 * Maps the GraphQL enum "ObjectType" to Kotlin constants that carry their schema names as
 * rawValue. safeValueOf turns a server string into a constant, and UNKNOWN__ stands in for any
 * value not listed here.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

public enum class ObjectType(public val rawValue: String) {
    PHOTO_OBJECT_TYPE("PHOTO_OBJECT_TYPE"),
    USER_OBJECT_TYPE("USER_OBJECT_TYPE"),
    COMMENT_OBJECT_TYPE("COMMENT_OBJECT_TYPE"),
    GALLERY_OBJECT_TYPE("GALLERY_OBJECT_TYPE"),
    QUEST_OBJECT_TYPE("QUEST_OBJECT_TYPE"),
    WORKSHOP_OBJECT_TYPE("WORKSHOP_OBJECT_TYPE"),
    UNKNOWN_OBJECT_TYPE("UNKNOWN_OBJECT_TYPE"),
    UNKNOWN__("UNKNOWN__");

    public companion object {
    /**
     * Only the seven schema values appear in this descriptor, and UNKNOWN__ is left out.
     */
    public val type: ValueListDefinition = ValueListDefinition(
  name="ObjectType",
  values=listOf("PHOTO_OBJECT_TYPE", "USER_OBJECT_TYPE", "COMMENT_OBJECT_TYPE", "GALLERY_OBJECT_TYPE", "QUEST_OBJECT_TYPE", "WORKSHOP_OBJECT_TYPE", "UNKNOWN_OBJECT_TYPE")
)

    /**
     * Returns the same seven constants as the descriptor, excluding UNKNOWN__.
     */
    public fun knownValues(): Array<ObjectType> = arrayOf(
      PHOTO_OBJECT_TYPE,
      USER_OBJECT_TYPE,
      COMMENT_OBJECT_TYPE,
      GALLERY_OBJECT_TYPE,
      QUEST_OBJECT_TYPE,
      WORKSHOP_OBJECT_TYPE,
      UNKNOWN_OBJECT_TYPE
    )

    // Falls back to UNKNOWN__ when no constant has the given raw value
    public fun safeValueOf(rawValue: String): ObjectType {
          val values = values()
          // Matching is exact and case-sensitive, so "QUEST_OBJECT_TYPE" gives QUEST_OBJECT_TYPE
          // and "quest_object_type" gives UNKNOWN__.
          return values.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
