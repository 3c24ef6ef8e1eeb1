/*
 * Holds one shared Apollo object-type descriptor named QuestEdge, built once in the companion with
 * both trailing lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class QuestEdge {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestEdge",
                emptyList(),
                emptyList(),
            )
    }
}
