package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Descriptor with empty fields; the name must match the schema type exactly.
 */
class FollowedByUsers {
  companion object {
    val type = GraphqlObjectType(name = "FollowedByUsers", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
