package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for "QuestConnection"; all three lists are empty.
 */
class QuestConnection {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestConnection",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
