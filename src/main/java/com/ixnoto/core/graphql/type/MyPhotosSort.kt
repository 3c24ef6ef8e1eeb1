/*
 * Mirrors the GraphQL MyPhotosSort enum of ten sort orders: type hands Apollo the schema names,
 * knownValues gives the same ten constants in the same order, and safeValueOf decodes raw strings.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class MyPhotosSort(val rawValue: String) {
    ID_DESC("ID_DESC"),
    CREATED_AT_DESC("CREATED_AT_DESC"),
    VIEW_COUNT_DESC("VIEW_COUNT_DESC"),
    LIKE_COUNT_DESC("LIKE_COUNT_DESC"),
    COMMENT_AND_REPLY_COUNT_DESC("COMMENT_AND_REPLY_COUNT_DESC"),
    HIGHEST_PULSE_DESC("HIGHEST_PULSE_DESC"),
    CREATED_AT_ASC("CREATED_AT_ASC"),
    VIEW_COUNT_ASC("VIEW_COUNT_ASC"),
    LIKE_COUNT_ASC("LIKE_COUNT_ASC"),
    COMMENT_AND_REPLY_COUNT_ASC("COMMENT_AND_REPLY_COUNT_ASC"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType("MyPhotosSort", listOf(
            "ID_DESC", "CREATED_AT_DESC", "VIEW_COUNT_DESC", "LIKE_COUNT_DESC",
            "COMMENT_AND_REPLY_COUNT_DESC", "HIGHEST_PULSE_DESC", "CREATED_AT_ASC",
            "VIEW_COUNT_ASC", "LIKE_COUNT_ASC", "COMMENT_AND_REPLY_COUNT_ASC"
        ))

        /**
         * Must stay in step with the list given to EnumType; UNKNOWN__ is left out, so the array
         * holds ten entries, not eleven.
         */
        fun knownValues(): Array<MyPhotosSort> = arrayOf(
            ID_DESC,
            CREATED_AT_DESC,
            VIEW_COUNT_DESC,
            LIKE_COUNT_DESC,
            COMMENT_AND_REPLY_COUNT_DESC,
            HIGHEST_PULSE_DESC,
            CREATED_AT_ASC,
            VIEW_COUNT_ASC,
            LIKE_COUNT_ASC,
            COMMENT_AND_REPLY_COUNT_ASC
        )

        fun safeValueOf(rawValue: String): MyPhotosSort {
            // Scans all eleven constants: "ID_ASC" matches none and yields UNKNOWN__, while
            // "UNKNOWN__" itself matches the last constant.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
