package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only a schema descriptor named "ExploreEdge", with empty supertype, field and possible-type
 * lists.
 */
public class ExploreEdge {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "ExploreEdge",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
