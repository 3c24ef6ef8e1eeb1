/*
 * Maps the fifteen photo status wire strings to enum constants, each keeping its wire string in
 * rawValue. The EnumType descriptor and knownValues list the same fifteen in the same order and
 * leave out UNKNOWN__. Adding a status therefore means editing the entry and both lists together,
 * while safeValueOf picks it up through values().
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class LicensingPhotoStatus(val rawValue: String) {
    UNDER_REVIEW("UNDER_REVIEW"),
    CHANGE_REQUIRED("CHANGE_REQUIRED"),
    ACCEPTED("ACCEPTED"),
    DECLINED("DECLINED"),
    REMOVED("REMOVED"),
    RELEASE_REQUIRED("RELEASE_REQUIRED"),
    LEGACY_PHOTO("LEGACY_PHOTO"),
    RIGHTS_MANAGED("RIGHTS_MANAGED"),
    PRESUBMITTED("PRESUBMITTED"),
    DELETED("DELETED"),
    ALL("ALL"),
    ARCHIVE("ARCHIVE"),
    ARCHIVE_PENDING("ARCHIVE_PENDING"),
    UNDER_VERIFY("UNDER_VERIFY"),
    NEED_FULL_REVIEW("NEED_FULL_REVIEW"),
    /**
     * Fallback that safeValueOf returns for strings matching no other entry.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType(
            "LicensingPhotoStatus",
            listOf(
                "UNDER_REVIEW",
                "CHANGE_REQUIRED",
                "ACCEPTED",
                "DECLINED",
                "REMOVED",
                "RELEASE_REQUIRED",
                "LEGACY_PHOTO",
                "RIGHTS_MANAGED",
                "PRESUBMITTED",
                "DELETED",
                "ALL",
                "ARCHIVE",
                "ARCHIVE_PENDING",
                "UNDER_VERIFY",
                "NEED_FULL_REVIEW"
            )
        )
        /**
         * Builds a new array on each call holding all constants but UNKNOWN__, mirroring the
         * descriptor's order.
         */
        fun knownValues() = arrayOf(
            UNDER_REVIEW,
            CHANGE_REQUIRED,
            ACCEPTED,
            DECLINED,
            REMOVED,
            RELEASE_REQUIRED,
            LEGACY_PHOTO,
            RIGHTS_MANAGED,
            PRESUBMITTED,
            DELETED,
            ALL,
            ARCHIVE,
            ARCHIVE_PENDING,
            UNDER_VERIFY,
            NEED_FULL_REVIEW
        )

        /**
         * Does an exact, case-sensitive match over values(): "ACCEPTED" yields ACCEPTED, while
         * "Accepted" or any unlisted string yields UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String): LicensingPhotoStatus = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
