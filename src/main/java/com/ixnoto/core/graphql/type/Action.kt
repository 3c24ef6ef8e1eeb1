/*
 * Maps the server's action kinds to constants whose rawValue is the same text. type and
 * knownValues list only the seven known kinds, and UNKNOWN__ stands in for anything else.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * Kind of user action an activity reports.
 */
enum class Action(val rawValue: String) {
    FOLLOW_ACTION("FOLLOW_ACTION"),
    LIKE_ACTION("LIKE_ACTION"),
    PUBLISH_ACTION("PUBLISH_ACTION"),
    COMMENT_ACTION("COMMENT_ACTION"),
    ADD_ACTION("ADD_ACTION"),
    UPDATE_ACTION("UPDATE_ACTION"),
    ACHIEVE_ACTION("ACHIEVE_ACTION"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type = EnumType("Action", listOf("FOLLOW_ACTION", "LIKE_ACTION", "PUBLISH_ACTION", "COMMENT_ACTION", "ADD_ACTION", "UPDATE_ACTION", "ACHIEVE_ACTION"))

        fun knownValues() = arrayOf(FOLLOW_ACTION, LIKE_ACTION, PUBLISH_ACTION, COMMENT_ACTION, ADD_ACTION, UPDATE_ACTION, ACHIEVE_ACTION)

        /**
         * Never throws: an unmatched string such as "SHARE_ACTION" gives UNKNOWN__, and so does
         * "UNKNOWN__" itself, by direct match.
         */
        fun safeValueOf(rawValue: String) = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
