/*
 * Describes the FollowingUsers object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class FollowingUsers {
  companion object {
    val type = GraphqlObjectType(name = "FollowingUsers", keyFields = listOf(),
        implements = listOf())
  }
}
