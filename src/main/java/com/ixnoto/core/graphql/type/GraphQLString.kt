/*
 * Maps the GraphQL String scalar to kotlin.String for Apollo's generated code.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
    companion object {
        val type: CustomScalarType = CustomScalarType("String",
                "kotlin.String",
                )
    }
}
