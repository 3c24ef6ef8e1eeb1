package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType as o_2

class GraphQLInt {
    companion object {
        /**
         * Maps the schema name "Int" to the Kotlin type named kotlin.Int.
         */
        val type: o_2 = o_2("Int",
                "kotlin.Int",
                )
    }
}
