/*
 * Maps the GraphQL enum QuasaTixSort to Kotlin constants. The name list in type and the
 * knownValues array both hold the nineteen server values in declaration order and leave out
 * UNKNOWN__. They have to be edited together with the entries whenever a value is added or
 * removed.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class QuasaTixSort(val rawValue: String) {
    ID_DESC("ID_DESC"),
    CREATED_AT_ASC("CREATED_AT_ASC"),
    CREATED_AT_DESC("CREATED_AT_DESC"),
    VIEW_COUNT_ASC("VIEW_COUNT_ASC"),
    VIEW_COUNT_DESC("VIEW_COUNT_DESC"),
    LIKE_COUNT_ASC("LIKE_COUNT_ASC"),
    LIKE_COUNT_DESC("LIKE_COUNT_DESC"),
    COMMENT_AND_REPLY_COUNT_ASC("COMMENT_AND_REPLY_COUNT_ASC"),
    COMMENT_AND_REPLY_COUNT_DESC("COMMENT_AND_REPLY_COUNT_DESC"),
    NAME_ASC("NAME_ASC"),
    NAME_DESC("NAME_DESC"),
    TITLE_ASC("TITLE_ASC"),
    TITLE_DESC("TITLE_DESC"),
    DATE_FEATURED_ASC("DATE_FEATURED_ASC"),
    DATE_FEATURED_DESC("DATE_FEATURED_DESC"),
    DATE_PUBLISH_ASC("DATE_PUBLISH_ASC"),
    DATE_PUBLISH_DESC("DATE_PUBLISH_DESC"),
    PULSE_DESC("PULSE_DESC"),
    LAST_UPDATE_AT_DESC("LAST_UPDATE_AT_DESC"),
    /**
     * UNKNOWN__ is the fallback for strings that match no other entry, and it is absent from type
     * and knownValues.
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        /**
         * Apollo's description of the enum: its GraphQL name and the nineteen raw names as
         * strings.
         */
        val type = EnumType("QuasaTixSort", listOf(
                "ID_DESC",
                "CREATED_AT_ASC",
                "CREATED_AT_DESC",
                "VIEW_COUNT_ASC",
                "VIEW_COUNT_DESC",
                "LIKE_COUNT_ASC",
                "LIKE_COUNT_DESC",
                "COMMENT_AND_REPLY_COUNT_ASC",
                "COMMENT_AND_REPLY_COUNT_DESC",
                "NAME_ASC",
                "NAME_DESC",
                "TITLE_ASC",
                "TITLE_DESC",
                "DATE_FEATURED_ASC",
                "DATE_FEATURED_DESC",
                "DATE_PUBLISH_ASC",
                "DATE_PUBLISH_DESC",
                "PULSE_DESC",
                "LAST_UPDATE_AT_DESC"
        ))

        /**
         * The same nineteen values as type, given as enum constants, with UNKNOWN__ excluded.
         */
        fun knownValues() = arrayOf(
                ID_DESC,
                CREATED_AT_ASC,
                CREATED_AT_DESC,
                VIEW_COUNT_ASC,
                VIEW_COUNT_DESC,
                LIKE_COUNT_ASC,
                LIKE_COUNT_DESC,
                COMMENT_AND_REPLY_COUNT_ASC,
                COMMENT_AND_REPLY_COUNT_DESC,
                NAME_ASC,
                NAME_DESC,
                TITLE_ASC,
                TITLE_DESC,
                DATE_FEATURED_ASC,
                DATE_FEATURED_DESC,
                DATE_PUBLISH_ASC,
                DATE_PUBLISH_DESC,
                PULSE_DESC,
                LAST_UPDATE_AT_DESC
        )

        /**
         * Scans every entry, UNKNOWN__ included, comparing rawValue exactly. For example,
         * "NAME_ASC" returns NAME_ASC, while "name_asc" matches nothing because the comparison is
         * case-sensitive, so it yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
