/*
 * Declares the AggregateResponse object type for Apollo, with no key fields and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class AggregateResponse {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "AggregateResponse",
        keyFields = emptyList(),
        implements = emptyList())
  }

}
