/*
 * Declares the schema descriptor for the CreatePropertyReleasePayload GraphQL object type, which
 * has no key fields and implements no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class CreatePropertyReleasePayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "CreatePropertyReleasePayload",
  keyFields = listOf(),
  implements = listOf())
  }
}
