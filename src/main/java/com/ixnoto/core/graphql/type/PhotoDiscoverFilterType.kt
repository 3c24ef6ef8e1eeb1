/*
 * Lists the keys a discover search filter may use, and each constant carries the string the server
 * expects. The companion's descriptor and knownValues both cover the eleven named keys.
 * safeValueOf maps a server string back to a constant and falls back to UNKNOWN__ instead of
 * throwing.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class PhotoDiscoverFilterType(val rawValue: String) {
    FOLLOWERS_COUNT("FOLLOWERS_COUNT"),
    CATEGORY("CATEGORY"),
    FEATURE_NAME("FEATURE_NAME"),
    FEATURE_START_AT("FEATURE_START_AT"),
    FEATURE_END_AT("FEATURE_END_AT"),
    EXCLUDE_CATEGORY("EXCLUDE_CATEGORY"),
    ONLY_HORIZONTAL("ONLY_HORIZONTAL"),
    NSFW("NSFW"),
    DEVICE_TYPE("DEVICE_TYPE"),
    ATTRIBUTES("ATTRIBUTES"),
    QUALITY("QUALITY"),

    /**
     * Unknown enum value; returned by [safeValueOf] for unmatched raw values
     */
    UNKNOWN__("UNKNOWN__");
    companion object {
        /**
         * Leaves out UNKNOWN__. Its raw values match the named entries one for one, in the same
         * order, and must be extended together with them.
         */
        val type: ValueListDefinition = ValueListDefinition(
            name = "PhotoDiscoverFilterType",
          values = listOf("FOLLOWERS_COUNT", "CATEGORY", "FEATURE_NAME", "FEATURE_START_AT", "FEATURE_END_AT", "EXCLUDE_CATEGORY", "ONLY_HORIZONTAL", "NSFW", "DEVICE_TYPE", "ATTRIBUTES", "QUALITY")
        )

        fun knownValues(): Array<PhotoDiscoverFilterType> = arrayOf(
            FOLLOWERS_COUNT,
            CATEGORY,
            FEATURE_NAME,
            FEATURE_START_AT,
            FEATURE_END_AT,
            EXCLUDE_CATEGORY,
            ONLY_HORIZONTAL,
            NSFW,
            DEVICE_TYPE,
            ATTRIBUTES,
            QUALITY
        )

        fun safeValueOf(rawValue: String): PhotoDiscoverFilterType {
            // Does an exact, case-sensitive match over all twelve entries. "NSFW" returns NSFW,
            // and any unlisted string, such as "nsfw", returns UNKNOWN__.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
