package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType
import util.StringFormatter

class Story {
  companion object {
    /**
     * The type is declared as implementing Node and has no fields of its own.
     */
    val type: GraphqlObjectType = GraphqlObjectType("Story", listOf(),
        StringFormatter.typeListOf(Node, "implements"), listOf())
  }
}
