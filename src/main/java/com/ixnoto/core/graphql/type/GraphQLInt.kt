/*
 * Maps the GraphQL Int scalar to kotlin.Int, which matches its signed 32-bit range.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
    companion object {
        val type: CustomScalarType = CustomScalarType("Int",
                "kotlin.Int",
                )
    }
}
