/*
 * Mirrors the schema enum ReleaseAgeType, whose seven schema values are lowercase on the wire, so
 * the constants keep the same lowercase names. The type descriptor and knownValues list those
 * seven in declaration order, and UNKNOWN__ is left out of both. Any new value must be added to
 * the constants, the descriptor list and knownValues.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class ReleaseAgeType(
    val rawValue: String,
) {
    /**
     * Each constant's rawValue repeats its lowercase name exactly, because safeValueOf matches on
     * rawValue.
     */
    baby("baby"),
    child("child"),
    teenager("teenager"),
    young_adult("young_adult"),
    mid_adult("mid_adult"),
    mature_adult("mature_adult"),
    senior_adult("senior_adult"),
    UNKNOWN__("UNKNOWN__"),

    ;

    companion object {
        val type: ValueListDefinition =
            ValueListDefinition(
                "ReleaseAgeType",
                listOf(
                    "baby",
                    "child",
                    "teenager",
                    "young_adult",
                    "mid_adult",
                    "mature_adult",
                    "senior_adult",
                ),
            )

        fun knownValues(): Array<ReleaseAgeType> =
            arrayOf(
                baby,
                child,
                teenager,
                young_adult,
                mid_adult,
                mature_adult,
                senior_adult,
            )

        /**
         * Matching is case-sensitive, so "baby" returns baby while "BABY" or "Baby" returns
         * UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String): ReleaseAgeType =
            values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
