package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Carries only the schema name; every list given to GraphqlObjectType is empty.
 */
class PhotoEdge {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoEdge",
            emptyList(),
            emptyList(),
            emptyList()
        )
    }
}
