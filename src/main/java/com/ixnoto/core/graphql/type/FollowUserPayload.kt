package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Name-only descriptor; any field selections are described elsewhere, not on this type.
 */
class FollowUserPayload {
  companion object {
    val type = GraphqlObjectType(name = "FollowUserPayload", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
