package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for "QuestWinner"; all three lists are empty.
 */
class QuestWinner {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestWinner",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
