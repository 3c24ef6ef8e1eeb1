package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only the type name is given here; fields, interfaces and fragments stay empty.
 */
class AiQualityScoreData {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "AiQualityScoreData",
        fields = emptyList(),
        interfaces = emptyList(),
        embeddedFragments = emptyList()
      )
  }

}
