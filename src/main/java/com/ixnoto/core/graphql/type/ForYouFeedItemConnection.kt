/*
 * Describes the ForYouFeedItemConnection object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class ForYouFeedItemConnection {
  companion object {
    val type = GraphqlObjectType(name = "ForYouFeedItemConnection", keyFields = listOf(),
        implements = listOf())
  }
}
