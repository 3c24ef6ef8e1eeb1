/*
 * Describes the GraphQL object type CommentEdge, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CommentEdge() {
  companion object {
    val type: ObjectType = ObjectType("CommentEdge", emptyList(), emptyList())
  }
}
