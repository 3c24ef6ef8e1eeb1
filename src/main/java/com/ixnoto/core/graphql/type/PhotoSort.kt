/*
 * Maps the GraphQL enum PhotoSort to constants; type and knownValues list the four server values
 * and leave out the UNKNOWN__ fallback.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class PhotoSort(val rawValue: String) {
    RELEVANCE("RELEVANCE"),
    PULSE("PULSE"),
    NEWEST("NEWEST"),
    BEST_MATCH("BEST_MATCH"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type = EnumType("PhotoSort", listOf("RELEVANCE", "PULSE", "NEWEST", "BEST_MATCH"))

        fun knownValues() = arrayOf(RELEVANCE, PULSE, NEWEST, BEST_MATCH)

        /**
         * Any unmatched raw string returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
