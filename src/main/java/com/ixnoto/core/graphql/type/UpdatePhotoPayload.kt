package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class UpdatePhotoPayload {
  companion object {
    /**
     * The three lists passed to GraphqlObjectType are empty, so this payload type is registered by
     * name alone.
     */
    val type: GraphqlObjectType =
        GraphqlObjectType(
            "UpdatePhotoPayload",
            emptyList<GraphqlObjectType>(),
            emptyList<GraphqlObjectType>(),
            emptyList<GraphqlObjectType>()
        )
  }
}
