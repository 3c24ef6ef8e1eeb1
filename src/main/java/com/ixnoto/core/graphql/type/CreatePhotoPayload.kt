package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class CreatePhotoPayload {
  companion object {
    /**
     * Describes this payload by name alone, with all three lists empty.
     */
    val type: GraphqlObjectType = GraphqlObjectType("CreatePhotoPayload", listOf(),
      listOf(), listOf())
  }
}
