package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for this connection type. It has no supertypes, possible types or interfaces,
 * so all three lists stay empty.
 */
class UserConnectionOnPhotoLikedByUsers {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserConnectionOnPhotoLikedByUsers",
      implements = emptyList(),
      possibleTypes = emptyList(),
      interfaces = emptyList()
    )
  }
}
