package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class UserSexEnum(val rawValue: String) {
    /**
     * The user did not provide the gender information.
     */
    GENDER_NOT_SPECIFIED("GENDER_NOT_SPECIFIED"),

    /**
     * The user is male.
     */
    MALE("MALE"),

    /**
     * The user is female.
     */
    FEMALE("FEMALE"),

    /**
     * Fallback for any raw value not listed below; it is left out of the type's value list and of
     * knownValues.
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        val type: EnumType =
                EnumType(
                        "UserSexEnum",
                        listOf("GENDER_NOT_SPECIFIED", "MALE", "FEMALE")
                )

        fun knownValues(): Array<UserSexEnum> = arrayOf(GENDER_NOT_SPECIFIED, MALE, FEMALE)

        /**
         * Matching is exact and case-sensitive, so "male" or an unlisted value yields UNKNOWN__
         * instead of throwing.
         */
        fun safeValueOf(rawValue: String): UserSexEnum =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
