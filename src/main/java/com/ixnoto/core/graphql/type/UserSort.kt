/*
 * Mirrors the UserSort schema enum as Kotlin constants, each holding its exact schema string in
 * rawValue, plus UNKNOWN__ as a catch-all. The companion gives the Apollo EnumType descriptor, the
 * array of real constants, and a lookup that turns a raw string into a constant without throwing.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class UserSort(val rawValue: String) {
    RELEVANCE("RELEVANCE"),

    MOST_POPULAR("MOST_POPULAR"),

    MOST_RECENT("MOST_RECENT"),

    NAME_ASC("NAME_ASC"),

    NAME_DESC("NAME_DESC"),

    FOLLOWERS_COUNT_ASC("FOLLOWERS_COUNT_ASC"),

    FOLLOWERS_COUNT_DESC("FOLLOWERS_COUNT_DESC"),

    LAST_UPLOAD_AT_ASC("LAST_UPLOAD_AT_ASC"),

    LAST_UPLOAD_AT_DESC("LAST_UPLOAD_AT_DESC"),

    MEMBERSHIP_DESC("MEMBERSHIP_DESC"),

    /**
     * Not a schema value: it is left out of type and knownValues, and safeValueOf returns it for
     * unmatched strings.
     */
    UNKNOWN__("UNKNOWN__")
    ;

    companion object {
        val type: EnumType =
                EnumType(
                        "UserSort",
                        listOf(
                                "RELEVANCE",
                                "MOST_POPULAR",
                                "MOST_RECENT",
                                "NAME_ASC",
                                "NAME_DESC",
                                "FOLLOWERS_COUNT_ASC",
                                "FOLLOWERS_COUNT_DESC",
                                "LAST_UPLOAD_AT_ASC",
                                "LAST_UPLOAD_AT_DESC",
                                "MEMBERSHIP_DESC"
                        )
                )

        fun knownValues(): Array<UserSort> =
                arrayOf(RELEVANCE, MOST_POPULAR, MOST_RECENT, NAME_ASC, NAME_DESC, FOLLOWERS_COUNT_ASC, FOLLOWERS_COUNT_DESC, LAST_UPLOAD_AT_ASC, LAST_UPLOAD_AT_DESC, MEMBERSHIP_DESC)

        /**
         * Scans every constant and compares rawValue exactly and case-sensitively, so "NAME_ASC"
         * gives NAME_ASC while "name_asc" gives UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): UserSort =
                values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
