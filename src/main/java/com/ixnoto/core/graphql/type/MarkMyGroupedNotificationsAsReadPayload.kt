/*
 * Describes the MarkMyGroupedNotificationsAsReadPayload GraphQL object type for Apollo, with no
 * key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MarkMyGroupedNotificationsAsReadPayload {
    companion object {
        val type: ObjectType = ObjectType(
            "MarkMyGroupedNotificationsAsReadPayload",
            listOf(),
            listOf(),
        )
    }
}
