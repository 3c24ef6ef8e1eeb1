package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for this edge type. It declares no supertypes, possible types or interfaces.
 */
class UserEdgeOnUserFollowingUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserEdgeOnUserFollowingUsers",
      implements = emptyList(),
      possibleTypes = emptyList(),
      interfaces = emptyList()
    )
  }
}
