/*
 * Holds one shared GraphQL object type descriptor named UpdatePhotoPayload, built from its name
 * and two empty lists.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UpdatePhotoPayload {
  companion object {
    val type: GraphqlObjectType =
        GraphqlObjectType(
            "UpdatePhotoPayload",
            emptyList(),
            emptyList())
  }
}
