/*
 * Mirrors the schema enum QuestStatus, with each rawValue equal to its wire string. The type
 * descriptor and knownValues list the four schema states in the same order, and UNKNOWN__ appears
 * in neither.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class QuestStatus(
    val rawValue: String,
) {
    DRAFT("DRAFT"),
    PUBLISHED("PUBLISHED"),
    COMPLETED("COMPLETED"),
    DELETED("DELETED"),
    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type: ValueListDefinition =
            ValueListDefinition(
                "QuestStatus",
                listOf(
                    "DRAFT",
                    "PUBLISHED",
                    "COMPLETED",
                    "DELETED",
                ),
            )

        fun knownValues(): Array<QuestStatus> =
            arrayOf(
                DRAFT,
                PUBLISHED,
                COMPLETED,
                DELETED,
            )

        /**
         * Scans all five constants in turn, so the literal "UNKNOWN__" also maps to UNKNOWN__, and
         * any other unmatched string lands there too.
         */
        fun safeValueOf(rawValue: String): QuestStatus =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
