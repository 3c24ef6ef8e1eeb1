/*
 * Lists the keys a photo filter may use, and each constant carries the string the server expects.
 * The companion's descriptor and knownValues both cover the thirteen named keys. safeValueOf maps
 * a server string back to a constant and falls back to UNKNOWN__ for anything unlisted, so
 * decoding never throws.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class PhotoFilterType(val rawValue: String) {
    STATUS("STATUS"),
    USER_STATUS("USER_STATUS"),
    USER_ID("USER_ID"),
    PRIVACY("PRIVACY"),
    NSFW("NSFW"),
    CATEGORY("CATEGORY"),
    FEATURE_NAME("FEATURE_NAME"),
    FEATURE_START_AT("FEATURE_START_AT"),
    FEATURE_END_AT("FEATURE_END_AT"),
    CAMERA_ID("CAMERA_ID"),
    LENS_ID("LENS_ID"),
    GEO_COORDINATES("GEO_COORDINATES"),
    LICENSING("LICENSING"),

    /**
     * Unknown enum value; returned by [safeValueOf] for unmatched raw values
     */
    UNKNOWN__("UNKNOWN__");
    companion object {
        /**
         * Leaves out UNKNOWN__. Its raw values follow the named entries in order and must change
         * together with them and with knownValues.
         */
        val type: ValueListDefinition = ValueListDefinition(
            name = "PhotoFilterType",
          values = listOf("STATUS", "USER_STATUS", "USER_ID", "PRIVACY", "NSFW", "CATEGORY", "FEATURE_NAME", "FEATURE_START_AT", "FEATURE_END_AT", "CAMERA_ID", "LENS_ID", "GEO_COORDINATES", "LICENSING")
        )

        fun knownValues(): Array<PhotoFilterType> = arrayOf(
            STATUS,
            USER_STATUS,
            USER_ID,
            PRIVACY,
            NSFW,
            CATEGORY,
            FEATURE_NAME,
            FEATURE_START_AT,
            FEATURE_END_AT,
            CAMERA_ID,
            LENS_ID,
            GEO_COORDINATES,
            LICENSING
        )

        fun safeValueOf(rawValue: String): PhotoFilterType {
            // Checks all fourteen entries for an exact, case-sensitive match. "LENS_ID" returns
            // LENS_ID, while "lens_id" or an empty string returns UNKNOWN__.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
