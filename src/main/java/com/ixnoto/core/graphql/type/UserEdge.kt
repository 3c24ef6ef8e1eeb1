/*
 * Holds one shared GraphQL object type descriptor named UserEdge, without key fields or
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserEdge {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserEdge",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
