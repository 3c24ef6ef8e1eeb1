/*
 * Holds the Apollo object-type descriptor for Quest, and its last list carries Node.type as the
 * interface it implements.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class Quest {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "Quest",
                emptyList(),
                listOf(Node.type),
            )
    }
}
