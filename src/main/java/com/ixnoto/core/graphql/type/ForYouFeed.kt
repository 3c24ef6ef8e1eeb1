package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Implements Node, so it is reachable through Node-typed selections.
 */
class ForYouFeed {
  companion object {
    val type = GraphqlObjectType(name = "ForYouFeed", fields = listOf(),
        implementedInterfaces = listOf(Node.type), exceptions = listOf())
  }
}
