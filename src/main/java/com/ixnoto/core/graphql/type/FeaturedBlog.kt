package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class FeaturedBlog {
  companion object {
    /**
     * The only list filled here holds Node.type, so the schema treats this type as one that
     * implements Node.
     */
    val type = B_2(
      "FeaturedBlog",
      listOf(),
      listOf(Node.type))
  }
}
