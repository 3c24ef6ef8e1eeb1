package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Root "Query" descriptor; the three lists are empty, so it declares no fields or interfaces.
 */
class Query {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "Query",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
