/*
 * Holds one shared GraphQL object type descriptor named UserEdgeOnUserFollowedByUsers, without key
 * fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserEdgeOnUserFollowedByUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserEdgeOnUserFollowedByUsers",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
