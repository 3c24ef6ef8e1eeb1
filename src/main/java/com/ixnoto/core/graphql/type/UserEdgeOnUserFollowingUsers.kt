/*
 * Holds one shared GraphQL object type descriptor named UserEdgeOnUserFollowingUsers, without key
 * fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserEdgeOnUserFollowingUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserEdgeOnUserFollowingUsers",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
