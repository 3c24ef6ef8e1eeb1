package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class Tab {
  companion object {
    /**
     * Schema metadata only; no fields or interfaces are listed.
     */
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "Tab",
        fields = emptyList(),
        implements = emptyList(),
        possibleTypes = emptyList()
    )
  }
}
