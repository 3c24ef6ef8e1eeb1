/*
 * Maps the GraphQL MembershipPaymentStatus enum onto Kotlin constants, with UNKNOWN__ catching any
 * raw value not listed here.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class MembershipPaymentStatus(val rawValue: String) {
    FREE("FREE"),
    TRIAL("TRIAL"),
    PAID("PAID"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType("MembershipPaymentStatus", listOf(
            "FREE", "TRIAL", "PAID"
        ))

        fun knownValues(): Array<MembershipPaymentStatus> = arrayOf(
            FREE,
            TRIAL,
            PAID
        )

        fun safeValueOf(rawValue: String): MembershipPaymentStatus {
            // The match on rawValue is exact and case-sensitive, so "free" yields UNKNOWN__ rather
            // than throwing as valueOf would.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
