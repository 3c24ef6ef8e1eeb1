/*
 * Maps the GraphQL Float scalar to kotlin.Double, since GraphQL floats are double precision.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
    companion object {
        val type: CustomScalarType = CustomScalarType("Float",
                "kotlin.Double",
                )
    }
}
