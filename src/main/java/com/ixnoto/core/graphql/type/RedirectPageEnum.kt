/*
 * Mirrors the schema enum RedirectPageEnum, with three schema values plus UNKNOWN__ as the
 * fallback. The type descriptor and knownValues list the three values in declaration order and
 * leave out UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class RedirectPageEnum(
    val rawValue: String,
) {
    FOR_YOU("FOR_YOU"),
    FOLLOWING("FOLLOWING"),
    EXPLORE("EXPLORE"),
    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type: ValueListDefinition =
            ValueListDefinition(
                "RedirectPageEnum",
                listOf(
                    "FOR_YOU",
                    "FOLLOWING",
                    "EXPLORE",
                ),
            )

        fun knownValues(): Array<RedirectPageEnum> =
            arrayOf(
                FOR_YOU,
                FOLLOWING,
                EXPLORE,
            )

        /**
         * Performs an exact, case-sensitive lookup, so "EXPLORE" maps to EXPLORE and "Explore"
         * maps to UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): RedirectPageEnum =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
