package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Descriptor carries only the schema name, with no fields or interfaces.
 */
class FollowInteraction {
  companion object {
    val type = GraphqlObjectType(name = "FollowInteraction", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
