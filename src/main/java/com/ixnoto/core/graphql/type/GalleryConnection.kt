package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Name-only descriptor for a gallery connection.
 */
class GalleryConnection {
  companion object {
    val type = GraphqlObjectType(name = "GalleryConnection", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
