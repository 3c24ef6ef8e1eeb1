/*
 * Maps the GraphQL Boolean scalar to kotlin.Boolean so Apollo knows which Kotlin class represents
 * it.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
    companion object {
        val type: CustomScalarType = CustomScalarType("Boolean",
                "kotlin.Boolean",
                )
    }
}
