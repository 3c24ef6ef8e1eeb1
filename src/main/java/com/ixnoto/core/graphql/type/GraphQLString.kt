package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType as o_2

class GraphQLString {
    companion object {
        /**
         * Maps the schema name "String" to the Kotlin type named kotlin.String.
         */
        val type: o_2 = o_2("String",
                "kotlin.String",
                )
    }
}
