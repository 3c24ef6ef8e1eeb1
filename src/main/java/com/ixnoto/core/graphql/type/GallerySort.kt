/*
 * Lists the sort orders a gallery query can request, each constant carrying the same string the
 * schema uses. The companion object gives the Apollo enum descriptor for the twelve schema values,
 * an array of those same twelve constants, and a string-to-constant lookup that falls back to
 * UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class GallerySort(val rawValue: String) {
    RELEVANCE("RELEVANCE"),
    ID_DESC("ID_DESC"),
    EDITORS_DESC("EDITORS_DESC"),
    NAME_ASC("NAME_ASC"),
    NAME_DESC("NAME_DESC"),
    TITLE_ASC("TITLE_ASC"),
    TITLE_DESC("TITLE_DESC"),
    LATEST_ACTIVITY_ASC("LATEST_ACTIVITY_ASC"),
    LATEST_ACTIVITY_DESC("LATEST_ACTIVITY_DESC"),
    VIEWS_ASC("VIEWS_ASC"),
    VIEWS_DESC("VIEWS_DESC"),
    LIKE_COUNT_DESC("LIKE_COUNT_DESC"),
    /**
     * Only produced by safeValueOf; it is not in the schema list or in knownValues.
     */
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType = EnumType("GallerySort", listOf("RELEVANCE",
                "ID_DESC", "EDITORS_DESC", "NAME_ASC", "NAME_DESC", "TITLE_ASC", "TITLE_DESC",
                "LATEST_ACTIVITY_ASC", "LATEST_ACTIVITY_DESC", "VIEWS_ASC", "VIEWS_DESC",
                "LIKE_COUNT_DESC"))

        fun knownValues(): Array<GallerySort> = arrayOf(
                GallerySort.RELEVANCE,
                GallerySort.ID_DESC,
                GallerySort.EDITORS_DESC,
                GallerySort.NAME_ASC,
                GallerySort.NAME_DESC,
                GallerySort.TITLE_ASC,
                GallerySort.TITLE_DESC,
                GallerySort.LATEST_ACTIVITY_ASC,
                GallerySort.LATEST_ACTIVITY_DESC,
                GallerySort.VIEWS_ASC,
                GallerySort.VIEWS_DESC,
                GallerySort.LIKE_COUNT_DESC,
        )

        /**
         * Scans values() in declaration order, so "VIEWS_DESC" returns VIEWS_DESC, while
         * "views_desc" matches nothing and returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): GallerySort {
            for (`value` in GallerySort.values()) {
                if (`value`.rawValue == rawValue) return `value`
            }
            return UNKNOWN__
        }
    }
}
