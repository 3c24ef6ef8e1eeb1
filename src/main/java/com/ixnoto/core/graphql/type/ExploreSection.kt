/*
 * Holds the schema descriptor for the ExploreSection GraphQL object type, which has no key fields
 * and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class ExploreSection {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "ExploreSection",
  keyFields = listOf(),
  implements = listOf())
  }
}
