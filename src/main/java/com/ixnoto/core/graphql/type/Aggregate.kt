/*
 * Declares the Aggregate object type for Apollo, with no key fields and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class Aggregate {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "Aggregate",
        keyFields = emptyList(),
        implements = emptyList())
  }

}
