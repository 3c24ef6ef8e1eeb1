/*
 * Describes the GraphQL union "NotificationHeader", whose members come from the User.type and
 * NotificationIcon.type descriptors, in that order.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.UnionType as GraphqlUnionType

/**
 * Union of User and NotificationIcon
 */
public class NotificationHeader {
    public companion object {
    public val type: GraphqlUnionType = GraphqlUnionType(
  "NotificationHeader",
  User.type, NotificationIcon.type
)
    }
}
