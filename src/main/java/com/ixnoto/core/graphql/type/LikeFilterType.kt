/*
 * Maps the LikeFilterType GraphQL enum onto Kotlin, adding UNKNOWN__ as a fallback that neither
 * the schema list nor knownValues() contains.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class LikeFilterType(
    val rawValue: String,
) {
    NSFW("NSFW"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType = EnumType(
            "LikeFilterType",
            listOf(
                "NSFW",
            ),
        )

        fun knownValues(): Array<LikeFilterType> = arrayOf(
            NSFW,
        )

        /**
         * Compares rawValue exactly and case-sensitively, so "NSFW" gives NSFW while "nsfw" or any
         * other string gives UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): LikeFilterType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
