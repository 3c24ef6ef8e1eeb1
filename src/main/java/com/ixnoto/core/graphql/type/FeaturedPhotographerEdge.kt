package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class FeaturedPhotographerEdge {
  companion object {
    /**
     * Schema descriptor for the edge type; it names no interfaces, unlike FeaturedPhotographer.
     */
    val type = B_2(
      "FeaturedPhotographerEdge",
      listOf(),
      listOf())
  }
}
