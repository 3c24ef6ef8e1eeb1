package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class AestheticAiData {
    companion object {
        /**
         * GraphQL type descriptor for AestheticAiData, with no fields, interfaces or possible
         * types listed.
         */
        val type = B_2(
            "AestheticAiData",
            emptyList(),
            emptyList(),
        )
    }
}
