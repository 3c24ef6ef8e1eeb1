package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class Category() {
  companion object {
    /**
     * Holds only the name; the three lists are all empty.
     */
    val type: B_2 = B_2("Category", emptyList(), emptyList())
  }
}
