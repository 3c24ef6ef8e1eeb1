package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Name-only descriptor for one feed edge; fields list is empty.
 */
class ForYouFeedItemEdge {
  companion object {
    val type = GraphqlObjectType(name = "ForYouFeedItemEdge", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
