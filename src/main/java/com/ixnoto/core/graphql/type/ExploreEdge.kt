/*
 * Provides the schema descriptor for the ExploreEdge object type, which lists no key fields and
 * implements no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class ExploreEdge {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "ExploreEdge",
  keyFields = listOf(),
  implements = listOf())
  }
}
