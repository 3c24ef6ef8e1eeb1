package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for "QuestJudge"; all three lists are empty.
 */
class QuestJudge {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestJudge",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
