package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only a schema descriptor named "DiscoverCover", with empty supertype, field and possible-type
 * lists.
 */
public class DiscoverCover {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DiscoverCover",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
