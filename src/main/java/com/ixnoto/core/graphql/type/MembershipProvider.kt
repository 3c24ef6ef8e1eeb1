package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class MembershipProvider(val rawValue: String) {
    PX("PX"),
    PLAY_STORE("PLAY_STORE"),
    APP_STORE("APP_STORE"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType("MembershipProvider", listOf(
            "PX", "PLAY_STORE", "APP_STORE"
        ))

        /**
         * UNKNOWN__ is left out of this array. Keep it and the list passed to EnumType in the same
         * order.
         */
        fun knownValues(): Array<MembershipProvider> = arrayOf(
            PX,
            PLAY_STORE,
            APP_STORE
        )

        /**
         * Any string other than these exact names yields UNKNOWN__, so callers must handle that
         * case.
         */
        fun safeValueOf(rawValue: String): MembershipProvider {
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
