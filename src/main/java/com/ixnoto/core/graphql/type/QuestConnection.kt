/*
 * Holds one shared Apollo object-type descriptor named QuestConnection, built once with both
 * trailing lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class QuestConnection {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QuestConnection",
                emptyList(),
                emptyList(),
            )
    }
}
