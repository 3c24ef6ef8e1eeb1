/*
 * Describes the GraphQL object type "Notification" and records that it implements the Node
 * interface through Node.type.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class Notification {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "Notification",
  emptyList(),
  listOf(Node.type))
    }
}
