package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only a schema descriptor named "ExploreSection", with empty supertype, field and possible-type
 * lists.
 */
public class ExploreSection {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "ExploreSection",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
