/*
 * Provides the GraphQL object type descriptor "NotificationEdge", declaring no key fields and no
 * implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class NotificationEdge {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "NotificationEdge",
  emptyList(),
  emptyList())
    }
}
