package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for "QuestTopic"; all three lists are empty.
 */
class QuestTopic {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestTopic",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
