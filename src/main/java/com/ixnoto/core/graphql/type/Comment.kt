package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class Comment() {
  companion object {
    /**
     * The second list holds only Node.type, which must be initialised first.
     */
    val type: B_2 = B_2("Comment", emptyList(),
        listOf(Node.type))
  }
}
