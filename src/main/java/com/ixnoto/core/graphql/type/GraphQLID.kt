/*
 * Maps the GraphQL ID scalar to kotlin.String, so identifiers are handled as text.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
    companion object {
        val type: CustomScalarType = CustomScalarType("ID",
                "kotlin.String",
                )
    }
}
