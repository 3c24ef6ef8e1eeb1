/*
 * The companion holds this payload's GraphQL object type, created once with empty lists.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class CreatePhotoPayload {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType("CreatePhotoPayload", listOf(),
      listOf())
  }
}
