/*
 * Provides the GraphQL object type descriptor "NsfwAiData", with no key fields and no interfaces
 * declared.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class NsfwAiData {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "NsfwAiData",
  emptyList(),
  emptyList())
    }
}
