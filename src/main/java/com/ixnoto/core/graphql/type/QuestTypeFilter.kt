/*
 * Mirrors the schema enum QuestTypeFilter, where ALL is an ordinary schema value and UNKNOWN__ is
 * the fallback. The type descriptor and knownValues list the same five values in the same order.
 * LICENSING here is a constant separate from QuestFeedFilter.LICENSING, even though both carry the
 * same wire string.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class QuestTypeFilter(
    val rawValue: String,
) {
    FEATURED("FEATURED"),
    PX500("PX500"),
    LICENSING("LICENSING"),
    PULSE("PULSE"),
    ALL("ALL"),
    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type: ValueListDefinition =
            ValueListDefinition(
                "QuestTypeFilter",
                listOf(
                    "FEATURED",
                    "PX500",
                    "LICENSING",
                    "PULSE",
                    "ALL",
                ),
            )

        fun knownValues(): Array<QuestTypeFilter> =
            arrayOf(
                FEATURED,
                PX500,
                LICENSING,
                PULSE,
                ALL,
            )

        /**
         * Matches rawValue exactly against every constant, returning UNKNOWN__ rather than
         * throwing when nothing matches.
         */
        fun safeValueOf(rawValue: String): QuestTypeFilter =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
