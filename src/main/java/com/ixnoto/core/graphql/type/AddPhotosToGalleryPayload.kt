package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only the type name is given here; fields, interfaces and fragments stay empty.
 */
class AddPhotosToGalleryPayload {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "AddPhotosToGalleryPayload",
        fields = emptyList(),
        interfaces = emptyList(),
        embeddedFragments = emptyList()
      )
  }

}
