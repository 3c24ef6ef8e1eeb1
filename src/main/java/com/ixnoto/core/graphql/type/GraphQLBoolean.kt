package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType as o_2

class GraphQLBoolean {
    companion object {
        /**
         * Maps the schema name "Boolean" to the Kotlin type named kotlin.Boolean.
         */
        val type: o_2 = o_2("Boolean",
                "kotlin.Boolean",
                )
    }
}
