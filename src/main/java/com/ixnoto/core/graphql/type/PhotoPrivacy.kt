/*
 * Maps the GraphQL enum PhotoPrivacy to Kotlin constants, each holding its exact server string in
 * rawValue.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class PhotoPrivacy(val rawValue: String) {
    PROFILE("PROFILE"),
    UNLISTED("UNLISTED"),
    LIMITED_ACCESS("LIMITED_ACCESS"),
    VISIBLE("VISIBLE"),
    ALL("ALL"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type = EnumType("PhotoPrivacy", listOf("PROFILE", "UNLISTED", "LIMITED_ACCESS", "VISIBLE", "ALL"))

        fun knownValues() = arrayOf(PROFILE, UNLISTED, LIMITED_ACCESS, VISIBLE, ALL)

        /**
         * A string that matches no rawValue returns UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
