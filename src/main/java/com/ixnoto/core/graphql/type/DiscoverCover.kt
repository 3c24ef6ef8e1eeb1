/*
 * Describes the DiscoverCover GraphQL object type through a descriptor that lists no key fields
 * and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class DiscoverCover {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DiscoverCover",
  keyFields = listOf(),
  implements = listOf())
  }
}
