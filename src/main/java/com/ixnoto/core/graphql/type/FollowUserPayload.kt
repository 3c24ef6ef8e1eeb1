/*
 * Describes the FollowUserPayload object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class FollowUserPayload {
  companion object {
    val type = GraphqlObjectType(name = "FollowUserPayload", keyFields = listOf(),
        implements = listOf())
  }
}
