/*
 * Lists the gear kinds a GraphQL enum can take, plus UNKNOWN__ as a fallback that both knownValues
 * and the schema type's value list leave out.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class TopGearType(
  val rawValue: String
) {
    CAMERA("CAMERA"),
    LENS("LENS"),
    /**
     * Auto generated constant for unknown values encountered by [safeValueOf]
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun knownValues(): Array<TopGearType> = arrayOf(
                CAMERA,
        LENS
        )

        /**
         * Matches on rawValue, so any string not listed here yields UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue }
            ?: UNKNOWN__

        val type = ValueListDefinition("TopGearType", listOf("CAMERA",
    "LENS"))
    }
}
