package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for this edge type. It has no supertypes, possible types or interfaces, so all
 * lists stay empty.
 */
class UserEdgeOnUserFollowedByUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserEdgeOnUserFollowedByUsers",
      implements = emptyList(),
      possibleTypes = emptyList(),
      interfaces = emptyList()
    )
  }
}
