package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class FeaturedPhotographerConnection {
  companion object {
    /**
     * Schema descriptor for the connection type; every list passed in is empty.
     */
    val type = B_2(
      "FeaturedPhotographerConnection",
      listOf(),
      listOf())
  }
}
