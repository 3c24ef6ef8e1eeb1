package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.CustomScalarType as o_2

class GraphQLFloat {
    companion object {
        /**
         * Schema "Float" maps to kotlin.Double, which is not kotlin.Float.
         */
        val type: o_2 = o_2("Float",
                "kotlin.Double",
                )
    }
}
