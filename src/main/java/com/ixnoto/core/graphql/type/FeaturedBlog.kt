/*
 * Describes the FeaturedBlog object type, which lists Node.type among its implemented types.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FeaturedBlog {
  companion object {
    val type = ObjectType(
      "FeaturedBlog",
      listOf(),
      listOf(Node.type))
  }
}
