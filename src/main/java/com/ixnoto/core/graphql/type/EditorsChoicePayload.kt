/*
 * Holds the schema descriptor for the EditorsChoicePayload object type, which has no key fields
 * and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class EditorsChoicePayload {
  public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  name = "EditorsChoicePayload",
  keyFields = listOf(),
  implements = listOf())
  }
}
