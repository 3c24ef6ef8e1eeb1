package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Holds only the type name "NotificationEdge"; every list is empty.
 */
public class NotificationEdge {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "NotificationEdge",
  emptyList(),
  emptyList(),
  emptyList()
)
    }
}
