/*
 * Describes the FollowedByUsers object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class FollowedByUsers {
  companion object {
    val type = GraphqlObjectType(name = "FollowedByUsers", keyFields = listOf(),
        implements = listOf())
  }
}
