/*
 * Declares the ArticleResource object type for Apollo, which implements the Node interface and has
 * no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class ArticleResource {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "ArticleResource",
        keyFields = emptyList(),
        implements = listOf(Node.type))
  }

}
