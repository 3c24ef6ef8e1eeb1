package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Name-only descriptor for one gallery edge.
 */
class GalleryEdge {
  companion object {
    val type = GraphqlObjectType(name = "GalleryEdge", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
