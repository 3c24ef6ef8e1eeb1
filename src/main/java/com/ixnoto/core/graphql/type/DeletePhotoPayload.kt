package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only a schema descriptor named "DeletePhotoPayload", with empty supertype, field and
 * possible-type lists.
 */
public class DeletePhotoPayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DeletePhotoPayload",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
