/*
 * Maps the server's account deletion reasons to constants whose rawValue is the same text.
 * UNKNOWN__ catches any string not listed, so type and knownValues leave it out.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Reason given when a user deletes the account.
 */
enum class AccountDeletionReason(val rawValue: String) {
    MULTIPLE_ACCOUNT("MULTIPLE_ACCOUNT"),
    TOO_MANY_EMAIL("TOO_MANY_EMAIL"),
    NO_VALUE("NO_VALUE"),
    PRIVACY_CONCERN("PRIVACY_CONCERN"),
    UNWANTED_CONTACT("UNWANTED_CONTACT"),
    OTHER("OTHER"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type = EnumType("AccountDeletionReason", listOf("MULTIPLE_ACCOUNT", "TOO_MANY_EMAIL", "NO_VALUE", "PRIVACY_CONCERN", "UNWANTED_CONTACT", "OTHER"))

        fun knownValues() = arrayOf(MULTIPLE_ACCOUNT, TOO_MANY_EMAIL, NO_VALUE, PRIVACY_CONCERN, UNWANTED_CONTACT, OTHER)

        /**
         * A linear search over all constants: "FOO" yields UNKNOWN__ instead of throwing as
         * valueOf would.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
