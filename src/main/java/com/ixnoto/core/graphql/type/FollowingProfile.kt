/*
 * Describes the FollowingProfile object type to Apollo; it implements Node and has no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class FollowingProfile {
  companion object {
    val type = GraphqlObjectType(name = "FollowingProfile", keyFields = listOf(),
        implements = listOf(Node.type))
  }
}
