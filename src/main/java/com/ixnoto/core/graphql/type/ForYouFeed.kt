/*
 * Describes the ForYouFeed object type to Apollo; it implements Node, with no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class ForYouFeed {
  companion object {
    val type = GraphqlObjectType(name = "ForYouFeed", keyFields = listOf(),
        implements = listOf(Node.type))
  }
}
