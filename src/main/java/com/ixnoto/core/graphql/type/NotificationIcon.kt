/*
 * Holds the GraphQL object type descriptor "NotificationIcon", which is a member of the
 * NotificationHeader union.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class NotificationIcon {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "NotificationIcon",
  emptyList(),
  emptyList())
    }
}
