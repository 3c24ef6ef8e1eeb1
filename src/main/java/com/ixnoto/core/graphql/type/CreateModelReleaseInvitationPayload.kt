/*
 * Keeps this payload's GraphQL object type in a companion value, built from its name and two empty
 * lists.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class CreateModelReleaseInvitationPayload {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
      "CreateModelReleaseInvitationPayload", listOf(),
      listOf())
  }
}
