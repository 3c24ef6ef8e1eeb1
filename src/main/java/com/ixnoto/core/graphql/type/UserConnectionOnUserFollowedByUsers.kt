/*
 * Holds one shared GraphQL object type descriptor named UserConnectionOnUserFollowedByUsers, with
 * no key fields and no implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserConnectionOnUserFollowedByUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserConnectionOnUserFollowedByUsers",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
