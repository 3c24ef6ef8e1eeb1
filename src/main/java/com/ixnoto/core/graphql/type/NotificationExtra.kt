/*
 * Describes the GraphQL union "NotificationExtra", whose possible member types are the Photo and
 * FollowInteraction descriptors.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.UnionType as GraphqlUnionType

public class NotificationExtra {
    public companion object {
    public val type: GraphqlUnionType = GraphqlUnionType(
  "NotificationExtra",
  Photo.type, FollowInteraction.type
)
    }
}
