/*
 * Mirrors the GraphQL MembershipTier enum: type registers the five schema names with Apollo,
 * knownValues returns the same five in order, and safeValueOf turns response strings into
 * constants.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class MembershipTier(val rawValue: String) {
    BASIC("BASIC"),
    AWESOME("AWESOME"),
    PRO("PRO"),
    PLUS("PLUS"),
    IOS_UNLIMITED_UPLOAD("IOS_UNLIMITED_UPLOAD"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType("MembershipTier", listOf(
            "BASIC", "AWESOME", "PRO", "PLUS", "IOS_UNLIMITED_UPLOAD"
        ))

        /**
         * UNKNOWN__ is left out, so iterating this array yields only the five schema tiers.
         */
        fun knownValues(): Array<MembershipTier> = arrayOf(
            BASIC,
            AWESOME,
            PRO,
            PLUS,
            IOS_UNLIMITED_UPLOAD
        )

        fun safeValueOf(rawValue: String): MembershipTier {
            // An empty or unlisted string returns UNKNOWN__, and the literal "UNKNOWN__" matches
            // itself.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
