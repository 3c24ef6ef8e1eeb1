package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for MarkMyGroupedNotificationsAsReadPayload; it lists no implemented interfaces.
 */
class MarkMyGroupedNotificationsAsReadPayload {
    companion object {
        val type: B_2 = B_2(
            "MarkMyGroupedNotificationsAsReadPayload",
            listOf(),
            listOf(),
        )
    }
}
