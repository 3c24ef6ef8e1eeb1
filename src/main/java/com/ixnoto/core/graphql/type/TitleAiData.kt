package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class TitleAiData {
  companion object {
    /**
     * Schema metadata only; no fields or interfaces are listed.
     */
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "TitleAiData",
        fields = emptyList(),
        implements = emptyList(),
        possibleTypes = emptyList()
    )
  }
}
