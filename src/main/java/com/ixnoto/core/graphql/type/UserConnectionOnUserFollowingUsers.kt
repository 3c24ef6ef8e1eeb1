package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for this connection type. It declares no supertypes, possible types or
 * interfaces; all lists are empty.
 */
class UserConnectionOnUserFollowingUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserConnectionOnUserFollowingUsers",
      implements = emptyList(),
      possibleTypes = emptyList(),
      interfaces = emptyList()
    )
  }
}
