package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for "QuestEdge"; all three lists are empty.
 */
class QuestEdge {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestEdge",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
