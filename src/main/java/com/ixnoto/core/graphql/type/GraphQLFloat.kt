package com.ixnoto.core.graphql.type

import app.graphql.o_2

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
