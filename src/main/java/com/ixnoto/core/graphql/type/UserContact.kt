package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

/**
 * Schema descriptor built with positional arguments, so the argument order must match the
 * constructor's parameter order.
 */
class UserContact {
  companion object {
    // The interface list goes in the third position
    public val type: GraphqlObjectType = GraphqlObjectType(
      "UserContact",
      emptyList(),
      listOf(Node.type))
  }
}
