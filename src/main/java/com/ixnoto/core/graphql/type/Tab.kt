/*
 * Describes the Tab object type to Apollo, with no key fields and no implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class Tab {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "Tab",
        keyFields = emptyList(),
        implements = emptyList())
  }
}
