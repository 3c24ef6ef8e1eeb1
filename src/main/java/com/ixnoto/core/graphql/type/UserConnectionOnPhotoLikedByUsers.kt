/*
 * Holds one shared GraphQL object type descriptor named UserConnectionOnPhotoLikedByUsers, with no
 * key fields and no implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserConnectionOnPhotoLikedByUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserConnectionOnPhotoLikedByUsers",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
