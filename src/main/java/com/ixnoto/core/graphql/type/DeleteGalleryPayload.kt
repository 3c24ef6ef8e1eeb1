/*
 * Holds the schema descriptor for the DeleteGalleryPayload object type, which has no key fields
 * and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class DeleteGalleryPayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "DeleteGalleryPayload",
  keyFields = listOf(),
  implements = listOf())
  }
}
