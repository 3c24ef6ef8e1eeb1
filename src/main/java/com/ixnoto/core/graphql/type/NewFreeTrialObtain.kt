/*
 * Exposes the GraphQL object type "NewFreeTrialObtain" as a shared descriptor, with no key fields
 * or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class NewFreeTrialObtain {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "NewFreeTrialObtain",
  emptyList(),
  emptyList())
    }
}
