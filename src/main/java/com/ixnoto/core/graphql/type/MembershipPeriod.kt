/*
 * Maps raw MembershipPeriod strings to constants; type carries only the three schema names, while
 * UNKNOWN__ exists just as the client-side fallback.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class MembershipPeriod(val rawValue: String) {
    W("W"),
    M("M"),
    Y("Y"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType("MembershipPeriod", listOf(
            "W", "M", "Y"
        ))

        fun knownValues(): Array<MembershipPeriod> = arrayOf(
            W,
            M,
            Y
        )

        fun safeValueOf(rawValue: String): MembershipPeriod {
            // Any string other than the four raw values, such as "D", falls back to UNKNOWN__.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
