/*
 * Describes the GraphQL object type Comment, which implements the Node interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Comment() {
  companion object {
    val type: ObjectType = ObjectType("Comment", emptyList(),
        listOf(Node.type))
  }
}
