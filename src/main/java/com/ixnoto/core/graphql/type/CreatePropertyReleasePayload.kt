package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Holds only the schema type descriptor; its lists are empty, so no fields or supertypes are
 * declared here.
 */
public class CreatePropertyReleasePayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "CreatePropertyReleasePayload",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
