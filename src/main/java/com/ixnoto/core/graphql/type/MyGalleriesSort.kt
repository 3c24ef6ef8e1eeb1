/*
 * Mirrors the GraphQL MyGalleriesSort enum, pairing each constant with its raw string. safeValueOf
 * decodes strings, and UNKNOWN__ absorbs any that match none.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class MyGalleriesSort(val rawValue: String) {
    POSITION_ASC("POSITION_ASC"),
    PHOTO_ADDED_AT_DESC("PHOTO_ADDED_AT_DESC"),
    CREATED_DATE_ASC("CREATED_DATE_ASC"),
    CREATED_DATE_DESC("CREATED_DATE_DESC"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType("MyGalleriesSort", listOf(
            "POSITION_ASC", "PHOTO_ADDED_AT_DESC", "CREATED_DATE_ASC", "CREATED_DATE_DESC"
        ))

        /**
         * Returns a fresh array of the four schema values in declaration order, leaving out
         * UNKNOWN__.
         */
        fun knownValues(): Array<MyGalleriesSort> = arrayOf(
            POSITION_ASC,
            PHOTO_ADDED_AT_DESC,
            CREATED_DATE_ASC,
            CREATED_DATE_DESC
        )

        fun safeValueOf(rawValue: String): MyGalleriesSort {
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
