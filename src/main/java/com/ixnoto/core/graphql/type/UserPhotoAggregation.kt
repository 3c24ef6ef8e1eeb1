package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for this aggregation type. It has no supertypes, possible types or interfaces.
 */
class UserPhotoAggregation {
  companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
      name = "UserPhotoAggregation",
      implements = emptyList(),
      possibleTypes = emptyList(),
      interfaces = emptyList()
    )
  }
}
