package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only a schema descriptor named "EditorsChoicePayload", with empty supertype, field and
 * possible-type lists.
 */
public class EditorsChoicePayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "EditorsChoicePayload",
  superTypes = listOf(),
  fields = listOf(),
  possibleTypes = listOf()
)
  }
}
