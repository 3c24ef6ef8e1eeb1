/*
 * Holds one shared GraphQL object type descriptor named UserPhotoAggregation, without key fields
 * or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserPhotoAggregation {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserPhotoAggregation",
      keyFields = emptyList(),
      implements = emptyList())
  }
}
