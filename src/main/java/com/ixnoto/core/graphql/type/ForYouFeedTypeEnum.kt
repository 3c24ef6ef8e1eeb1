/*
 * Maps the raw strings of the ForYouFeedTypeEnum schema enum to Kotlin constants, with UNKNOWN__
 * catching any string outside the schema's list.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class ForYouFeedTypeEnum(
  val rawValue: String
) {
  PHOTO("PHOTO"),

  GALLERY("GALLERY"),

  FEATURED_PHOTOGRAPHER("FEATURED_PHOTOGRAPHER"),

  FEATURED_BLOG("FEATURED_BLOG"),

  FOLLOWING_PROFILE("FOLLOWING_PROFILE"),

  STORY("STORY"),

  MOOD_GALLERY("MOOD_GALLERY"),

  /**
   * An enum value that is not defined in the schema
   */
  UNKNOWN__("UNKNOWN__");
  companion object {
    val type = ValueListDefinition(name = "ForYouFeedTypeEnum", values =
        listOf("PHOTO","GALLERY","FEATURED_PHOTOGRAPHER","FEATURED_BLOG","FOLLOWING_PROFILE",
        "STORY","MOOD_GALLERY"))

    /**
     * Case-sensitive scan of every constant; "STORY" returns STORY, while "story" or any unlisted
     * string returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ForYouFeedTypeEnum =
        values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__

    /**
     * The seven schema values, leaving out UNKNOWN__.
     */
    fun knownValues(): Array<ForYouFeedTypeEnum> =
        arrayOf(PHOTO,GALLERY,FEATURED_PHOTOGRAPHER,FEATURED_BLOG,FOLLOWING_PROFILE,STORY,MOOD_GALLERY)
  }
}
