package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class LicensingContributor {
    companion object {
        /**
         * Reads Node.type, which is the only entry in its second list.
         */
        val type = B_2(
            "LicensingContributor",
            listOf(),
            listOf(Node.type))
    }
}
