/*
 * Holds one shared GraphQL object type descriptor named UserConnectionOnUserFollowingUsers, with
 * no key fields and no implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserConnectionOnUserFollowingUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserConnectionOnUserFollowingUsers",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
