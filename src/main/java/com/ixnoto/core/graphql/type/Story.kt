/*
 * Declares the GraphQL object type Story, listing Node's type as the interface it implements.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class Story {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType("Story", listOf(),
        listOf(Node.type))
  }
}
