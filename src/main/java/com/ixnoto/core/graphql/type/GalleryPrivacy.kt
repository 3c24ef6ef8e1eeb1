/*
 * Holds the gallery privacy settings PUBLIC and PRIVATE plus a fallback constant. safeValueOf
 * compares case-sensitively, so "public" or any unrecognized string yields UNKNOWN__, which
 * knownValues and the enum descriptor both leave out.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class GalleryPrivacy(val rawValue: String) {
    PUBLIC("PUBLIC"),
    PRIVATE("PRIVATE"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType = EnumType("GalleryPrivacy", listOf("PUBLIC",
                "PRIVATE"))

        fun knownValues(): Array<GalleryPrivacy> = arrayOf(
                GalleryPrivacy.PUBLIC,
                GalleryPrivacy.PRIVATE,
        )

        fun safeValueOf(rawValue: String): GalleryPrivacy {
            for (`value` in GalleryPrivacy.values()) {
                if (`value`.rawValue == rawValue) return `value`
            }
            return UNKNOWN__
        }
    }
}
