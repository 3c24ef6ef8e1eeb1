package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType as o_2

class GraphQLID {
    companion object {
        /**
         * Schema "ID" is carried as kotlin.String, in the same way as GraphQLString.
         */
        val type: o_2 = o_2("ID",
                "kotlin.String",
                )
    }
}
