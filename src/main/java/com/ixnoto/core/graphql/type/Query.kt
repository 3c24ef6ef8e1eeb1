/*
 * Holds the Apollo object-type descriptor for the schema type named Query, with both trailing
 * lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class Query {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "Query",
                emptyList(),
                emptyList(),
            )
    }
}
