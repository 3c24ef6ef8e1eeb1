/*
 * A companion constant carries this payload's GraphQL object type, built with both lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class CreateModelReleasePayload {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType("CreateModelReleasePayload", listOf(),
        listOf())
  }
}
