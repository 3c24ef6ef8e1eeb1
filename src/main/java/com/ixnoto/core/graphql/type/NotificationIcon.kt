package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Holds only the type name "NotificationIcon"; every list is empty.
 */
public class NotificationIcon {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "NotificationIcon",
  emptyList(),
  emptyList(),
  emptyList()
)
    }
}
