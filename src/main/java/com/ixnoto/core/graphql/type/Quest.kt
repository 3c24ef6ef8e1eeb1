package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Only descriptor here whose interface list is non-empty: "Quest" implements Node through
 * Node.type.
 */
class Quest {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "Quest",
                emptyList(),
                listOf(Node.type),
                emptyList(),
            )
    }
}
