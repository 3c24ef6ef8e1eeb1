/*
 * Lists the keys a gallery search filter can carry, each tied to the identical schema string, plus
 * a fallback constant for strings the client does not recognize. The companion object holds the
 * Apollo enum descriptor, the recognized constants, and a lookup that turns a raw string into a
 * constant by exact match rather than throwing as valueOf would.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class GalleryFilterType(val rawValue: String) {
    STATUS("STATUS"),
    USER_STATUS("USER_STATUS"),
    USER_ID("USER_ID"),
    PRIVACY("PRIVACY"),
    NSFW("NSFW"),
    FEATURE_NAME("FEATURE_NAME"),
    FEATURE_START_AT("FEATURE_START_AT"),
    FEATURE_END_AT("FEATURE_END_AT"),
    IS_EDITORS_CHOICE("IS_EDITORS_CHOICE"),
    BLOCK_USER_ID("BLOCK_USER_ID"),
    /**
     * Left out of type and knownValues; safeValueOf returns it for any string that matches no
     * other constant.
     */
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType = EnumType("GalleryFilterType", listOf("STATUS",
                "USER_STATUS", "USER_ID", "PRIVACY", "NSFW", "FEATURE_NAME", "FEATURE_START_AT",
                "FEATURE_END_AT", "IS_EDITORS_CHOICE", "BLOCK_USER_ID"))

        fun knownValues(): Array<GalleryFilterType> = arrayOf(
                GalleryFilterType.STATUS,
                GalleryFilterType.USER_STATUS,
                GalleryFilterType.USER_ID,
                GalleryFilterType.PRIVACY,
                GalleryFilterType.NSFW,
                GalleryFilterType.FEATURE_NAME,
                GalleryFilterType.FEATURE_START_AT,
                GalleryFilterType.FEATURE_END_AT,
                GalleryFilterType.IS_EDITORS_CHOICE,
                GalleryFilterType.BLOCK_USER_ID,
        )

        fun safeValueOf(rawValue: String): GalleryFilterType {
            for (`value` in GalleryFilterType.values()) {
                if (`value`.rawValue == rawValue) return `value`
            }
            return UNKNOWN__
        }
    }
}
