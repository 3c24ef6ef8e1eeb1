/*
 * Provides the FeaturedPhotographerConnection type descriptor, built once in the companion, with
 * no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FeaturedPhotographerConnection {
  companion object {
    val type = ObjectType(
      "FeaturedPhotographerConnection",
      listOf(),
      listOf())
  }
}
