/*
 * Maps the GraphQL enum PickedStreams to Kotlin constants; type and knownValues list the four
 * server values, and UNKNOWN__ serves only as a fallback.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class PickedStreams(val rawValue: String) {
    EDITOR_CHOICE("EDITOR_CHOICE"),
    QUEST_SUBMISSION("QUEST_SUBMISSION"),
    CREATED_GALLERY("CREATED_GALLERY"),
    LICENSED_PHOTO("LICENSED_PHOTO"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type = EnumType("PickedStreams", listOf("EDITOR_CHOICE", "QUEST_SUBMISSION", "CREATED_GALLERY", "LICENSED_PHOTO"))

        fun knownValues() = arrayOf(EDITOR_CHOICE, QUEST_SUBMISSION, CREATED_GALLERY, LICENSED_PHOTO)

        /**
         * Because values() includes UNKNOWN__, the string "UNKNOWN__" also maps to it.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
