/*
 * Describes the SubscriptionChannel object type to Apollo, with no key fields and no implemented
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class SubscriptionChannel {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "SubscriptionChannel",
        keyFields = emptyList(),
        implements = emptyList())
  }
}
