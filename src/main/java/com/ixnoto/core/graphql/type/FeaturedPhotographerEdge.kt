/*
 * The class holds no instance state; callers read the FeaturedPhotographerEdge descriptor from its
 * companion.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FeaturedPhotographerEdge {
  companion object {
    val type = ObjectType(
      "FeaturedPhotographerEdge",
      listOf(),
      listOf())
  }
}
