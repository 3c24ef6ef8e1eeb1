package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class LicensingAiData {
    companion object {
        /**
         * GraphQL type descriptor for LicensingAiData, with no fields, interfaces or possible
         * types listed.
         */
        val type = B_2(
            "LicensingAiData",
            emptyList(),
            emptyList(),
        )
    }
}
