package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class StoryPulse {
  companion object {
    /**
     * Declares that StoryPulse implements Node, so it can appear where a Node is expected.
     */
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "StoryPulse",
        fields = emptyList(),
        implements = listOf(Node.type),
        possibleTypes = emptyList()
    )
  }
}
