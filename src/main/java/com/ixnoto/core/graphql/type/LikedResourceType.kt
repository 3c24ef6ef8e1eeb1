/*
 * Maps the LikedResourceType GraphQL enum onto Kotlin; the schema list and knownValues() name the
 * same four values, and UNKNOWN__ catches any string the schema does not list.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class LikedResourceType(
    val rawValue: String,
) {
    PHOTO("PHOTO"),
    PHOTO_STORIES("PHOTO_STORIES"),
    MOOD_GALLERY("MOOD_GALLERY"),
    FEATURED_GALLERIES("FEATURED_GALLERIES"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType = EnumType(
            "LikedResourceType",
            listOf(
                "PHOTO",
                "PHOTO_STORIES",
                "MOOD_GALLERY",
                "FEATURED_GALLERIES",
            ),
        )

        fun knownValues(): Array<LikedResourceType> = arrayOf(
            PHOTO,
            PHOTO_STORIES,
            MOOD_GALLERY,
            FEATURED_GALLERIES,
        )

        /**
         * Scans values() in declaration order with exact string comparison, so "MOOD_GALLERY"
         * returns MOOD_GALLERY, while "photo" or any unlisted string returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): LikedResourceType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
