/*
 * Declares the schema descriptor for the ExploreConnection object type, which has no key fields
 * and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class ExploreConnection {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "ExploreConnection",
  keyFields = listOf(),
  implements = listOf())
  }
}
