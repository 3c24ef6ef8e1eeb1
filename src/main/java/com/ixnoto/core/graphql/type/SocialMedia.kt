package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class SocialMedia(
) {
  companion object {
    /**
     * Declares Node.type as its only interface.
     */
    val type: B_2 = B_2(
      "SocialMedia",
      emptyList(),
      listOf(Node.type))
  }
}
