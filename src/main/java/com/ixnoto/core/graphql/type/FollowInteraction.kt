/*
 * Describes the FollowInteraction object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class FollowInteraction {
  companion object {
    val type = GraphqlObjectType(name = "FollowInteraction", keyFields = listOf(),
        implements = listOf())
  }
}
