/*
 * Mirrors the schema enum QualityTierType as Kotlin constants, each carrying its exact wire string
 * in rawValue. The companion's type descriptor and knownValues both list only the five schema
 * values, while UNKNOWN__ exists as the fallback that safeValueOf returns.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class QualityTierType(
    val rawValue: String,
) {
    GREAT("GREAT"),
    GOOD("GOOD"),
    MAYBE("MAYBE"),
    NOT_MEET("NOT_MEET"),
    NA("NA"),
    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type: ValueListDefinition =
            ValueListDefinition(
                "QualityTierType",
                listOf(
                    "GREAT",
                    "GOOD",
                    "MAYBE",
                    "NOT_MEET",
                    "NA",
                ),
            )

        fun knownValues(): Array<QualityTierType> =
            arrayOf(
                GREAT,
                GOOD,
                MAYBE,
                NOT_MEET,
                NA,
            )

        /**
         * Compares against every constant's rawValue with exact, case-sensitive equality, so
         * "great" yields UNKNOWN__ and so does any unlisted string.
         */
        fun safeValueOf(rawValue: String): QualityTierType =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
