/*
 * Mirrors the UserType schema enum as Kotlin constants keyed by their exact schema strings.
 * UNKNOWN__ is a fallback that both the EnumType descriptor and knownValues leave out, so only
 * safeValueOf can produce it.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class UserType(val rawValue: String) {
    BASIC("BASIC"),

    STORE("STORE"),

    ADMIN("ADMIN"),

    AMBASSADOR("AMBASSADOR"),

    VCG("VCG"),

    PARTNER("PARTNER"),

    MODERATOR("MODERATOR"),

    VERIFIED("VERIFIED"),

    ALUMNUS("ALUMNUS"),

    TRUSTED("TRUSTED"),

    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        val type: EnumType =
                EnumType(
                        "UserType",
                        listOf(
                                "BASIC",
                                "STORE",
                                "ADMIN",
                                "AMBASSADOR",
                                "VCG",
                                "PARTNER",
                                "MODERATOR",
                                "VERIFIED",
                                "ALUMNUS",
                                "TRUSTED"
                        )
                )

        fun knownValues(): Array<UserType> =
                arrayOf(BASIC, STORE, ADMIN, AMBASSADOR, VCG, PARTNER, MODERATOR, VERIFIED, ALUMNUS, TRUSTED)

        /**
         * Linear search over values(); any string that is not one of the ten schema names, such as
         * "Admin", yields UNKNOWN__ instead of an exception.
         */
        fun safeValueOf(rawValue: String): UserType =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
