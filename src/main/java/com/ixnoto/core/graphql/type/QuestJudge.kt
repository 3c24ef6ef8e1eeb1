/*
 * Holds one shared Apollo object-type descriptor named QuestJudge, built once in the companion
 * with both trailing lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class QuestJudge {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestJudge",
                emptyList(),
                emptyList(),
            )
    }
}
