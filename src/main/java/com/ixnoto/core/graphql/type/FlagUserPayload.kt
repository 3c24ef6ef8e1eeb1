/*
 * Describes the FlagUserPayload object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class FlagUserPayload {
  companion object {
    val type = GraphqlObjectType(name = "FlagUserPayload", keyFields = listOf(),
        implements = listOf())
  }
}
