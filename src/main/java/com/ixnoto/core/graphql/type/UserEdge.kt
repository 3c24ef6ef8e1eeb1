package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for the edge type, with every relation list left empty.
 */
class UserEdge {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserEdge",
      implements = emptyList(),
      possibleTypes = emptyList(),
      interfaces = emptyList()
    )
  }
}
