/*
 * Describes the Gallery object type to Apollo; it implements Node and has no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class Gallery {
  companion object {
    val type = GraphqlObjectType(name = "Gallery", keyFields = listOf(),
        implements = listOf(Node.type))
  }
}
