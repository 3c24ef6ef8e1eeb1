/*
 * Provides the schema descriptor for the DeleteCommentPayLoad object, whose name string keeps that
 * exact capitalization.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class DeleteCommentPayLoad {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DeleteCommentPayLoad",
  keyFields = listOf(),
  implements = listOf())
  }
}
