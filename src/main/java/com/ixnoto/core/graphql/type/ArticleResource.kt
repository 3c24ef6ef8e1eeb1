package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Lists Node as its only interface; fields and fragments are left empty.
 */
class ArticleResource {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "ArticleResource",
        fields = emptyList(),
        interfaces = listOf(Node.type),
        embeddedFragments = emptyList()
      )
  }

}
