/*
 * Provides the descriptor for the GraphQL object type "NotificationConnection", with empty
 * key-field and interface lists.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class NotificationConnection {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "NotificationConnection",
  emptyList(),
  emptyList())
    }
}
