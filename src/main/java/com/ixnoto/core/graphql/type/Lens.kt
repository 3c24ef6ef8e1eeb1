package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class Lens {
    companion object {
        /**
         * Reads LensInfo.type and Node.type when this companion first initializes.
         */
        val type = B_2(
            "Lens",
            listOf(),
            listOf(LensInfo.type, Node.type))
    }
}
