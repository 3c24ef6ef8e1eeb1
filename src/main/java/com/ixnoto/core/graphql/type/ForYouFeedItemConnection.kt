package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Name-only descriptor for the feed item connection; fields list is empty.
 */
class ForYouFeedItemConnection {
  companion object {
    val type = GraphqlObjectType(name = "ForYouFeedItemConnection", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
