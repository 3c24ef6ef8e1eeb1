/*
 * Describes the ForYouFeedItemEdge object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class ForYouFeedItemEdge {
  companion object {
    val type = GraphqlObjectType(name = "ForYouFeedItemEdge", keyFields = listOf(),
        implements = listOf())
  }
}
