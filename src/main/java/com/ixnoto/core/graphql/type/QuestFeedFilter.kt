/*
 * Mirrors the schema enum QuestFeedFilter, and each constant's rawValue equals its wire string.
 * The type descriptor and knownValues cover the same four values, and UNKNOWN__ is left out of
 * both. Adding a value means updating the constants, the descriptor list and knownValues together.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class QuestFeedFilter(
    val rawValue: String,
) {
    ONGOING("ONGOING"),
    ENDED("ENDED"),
    COMMUNITY("COMMUNITY"),
    LICENSING("LICENSING"),
    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type: ValueListDefinition =
            ValueListDefinition(
                "QuestFeedFilter",
                listOf(
                    "ONGOING",
                    "ENDED",
                    "COMMUNITY",
                    "LICENSING",
                ),
            )

        fun knownValues(): Array<QuestFeedFilter> =
            arrayOf(
                ONGOING,
                ENDED,
                COMMUNITY,
                LICENSING,
            )

        /**
         * Returns the first constant whose rawValue matches exactly, so "ENDED" gives ENDED and
         * "ended" falls back to UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): QuestFeedFilter =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
