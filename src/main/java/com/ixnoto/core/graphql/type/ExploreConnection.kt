package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only a schema descriptor named "ExploreConnection", with empty supertype, field and
 * possible-type lists.
 */
public class ExploreConnection {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "ExploreConnection",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
