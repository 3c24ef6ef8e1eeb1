/*
 * Supplies the schema descriptor for the DeletePhotoPayload object type, which declares no key
 * fields and implements nothing.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class DeletePhotoPayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DeletePhotoPayload",
  keyFields = listOf(),
  implements = listOf())
  }
}
