package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Implements Node, so it can appear wherever Node is expected.
 */
class Gallery {
  companion object {
    val type = GraphqlObjectType(name = "Gallery", fields = listOf(),
        implementedInterfaces = listOf(Node.type), exceptions = listOf())
  }
}
