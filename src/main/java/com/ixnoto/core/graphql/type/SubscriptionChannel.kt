package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class SubscriptionChannel {
  companion object {
    /**
     * Schema metadata only; no fields, interfaces or possible types are listed.
     */
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "SubscriptionChannel",
        fields = emptyList(),
        implements = emptyList(),
        possibleTypes = emptyList()
    )
  }
}
