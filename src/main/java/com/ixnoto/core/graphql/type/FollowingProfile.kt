package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Listed as implementing Node, so Node-typed selections can resolve to this type.
 */
class FollowingProfile {
  companion object {
    val type = GraphqlObjectType(name = "FollowingProfile", fields = listOf(),
        implementedInterfaces = listOf(Node.type), exceptions = listOf())
  }
}
