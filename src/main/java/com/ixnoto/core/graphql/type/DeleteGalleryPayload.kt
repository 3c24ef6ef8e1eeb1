package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only a schema descriptor named "DeleteGalleryPayload", with empty supertype, field and
 * possible-type lists.
 */
public class DeleteGalleryPayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DeleteGalleryPayload",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
