/*
 * Holds one shared GraphQL object type descriptor named UserConnectionOnStoryLikedByUsers, with no
 * key fields and no implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserConnectionOnStoryLikedByUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserConnectionOnStoryLikedByUsers",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
