package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only the type name is given; fields, interfaces and embedded fragments stay empty.
 */
class Aggregate {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "Aggregate",
        fields = emptyList(),
        interfaces = emptyList(),
        embeddedFragments = emptyList()
      )
  }

}
