/*
 * Describes the FlagPhotoPayload object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class FlagPhotoPayload {
  companion object {
    val type = GraphqlObjectType(name = "FlagPhotoPayload", keyFields = listOf(),
        implements = listOf())
  }
}
