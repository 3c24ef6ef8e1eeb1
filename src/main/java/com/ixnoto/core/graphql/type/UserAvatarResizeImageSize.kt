/*
 * Maps the schema enum UserAvatarResizeImageSize to Kotlin constants, with UNKNOWN__ as a
 * fallback.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class UserAvatarResizeImageSize(val rawValue: String) {
    TINY("TINY"),

    SMALL("SMALL"),

    MEDIUM("MEDIUM"),

    LARGE("LARGE"),

    COVER("COVER"),

    /**
     * This constant is left out of knownValues and the schema type.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun knownValues(): Array<UserAvatarResizeImageSize> = arrayOf(TINY, SMALL, MEDIUM, LARGE, COVER)

        /**
         * A linear search over all constants. An unmatched string such as "HUGE" returns UNKNOWN__
         * instead of throwing.
         */
        fun safeValueOf(rawValue: String): UserAvatarResizeImageSize = values().find({ it.rawValue == rawValue }) ?: UNKNOWN__

        val type = ValueListDefinition("UserAvatarResizeImageSize", listOf("TINY", "SMALL", "MEDIUM", "LARGE", "COVER"))
    }
}
