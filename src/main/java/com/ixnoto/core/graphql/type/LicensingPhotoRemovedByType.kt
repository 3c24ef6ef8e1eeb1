/*
 * Maps the two wire strings UPLOADER and ADMINISTRATOR to enum constants that keep them in
 * rawValue. safeValueOf returns UNKNOWN__ for any other string, and neither the descriptor nor
 * knownValues includes UNKNOWN__.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class LicensingPhotoRemovedByType(val rawValue: String) {
    UPLOADER("UPLOADER"),
    ADMINISTRATOR("ADMINISTRATOR"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type = EnumType(
            "LicensingPhotoRemovedByType",
            listOf(
                "UPLOADER",
                "ADMINISTRATOR"
            )
        )
        fun knownValues() = arrayOf(
            UPLOADER,
            ADMINISTRATOR
        )

        fun safeValueOf(rawValue: String): LicensingPhotoRemovedByType = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
