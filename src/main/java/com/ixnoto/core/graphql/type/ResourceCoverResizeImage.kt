package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class ResourceCoverResizeImage(
) {
  companion object {
    /**
     * Declares Node.type as its only interface.
     */
    val type: B_2 = B_2(
      "ResourceCoverResizeImage",
      emptyList(),
      listOf(Node.type))
  }
}
