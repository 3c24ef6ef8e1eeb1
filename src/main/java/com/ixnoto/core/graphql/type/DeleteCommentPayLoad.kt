package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor; the name keeps the capital L in "PayLoad", matching the string it registers.
 */
public class DeleteCommentPayLoad {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DeleteCommentPayLoad",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
