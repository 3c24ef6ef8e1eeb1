package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class CommentConnection() {
  companion object {
    /**
     * Holds only the name; the three lists are all empty.
     */
    val type: B_2 = B_2("CommentConnection", emptyList(), emptyList())
  }
}
