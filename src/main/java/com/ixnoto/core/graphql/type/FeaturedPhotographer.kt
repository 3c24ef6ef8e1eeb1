/*
 * Provides the FeaturedPhotographer object type descriptor, which implements Node.type and
 * declares no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FeaturedPhotographer {
  companion object {
    val type = ObjectType(
      "FeaturedPhotographer",
      listOf(),
      listOf(Node.type))
  }
}
