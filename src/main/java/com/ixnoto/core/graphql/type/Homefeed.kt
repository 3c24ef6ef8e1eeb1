package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class Homefeed {
    companion object {
        /**
         * Unlike its empty-list peers, the second list here holds Node.type.
         */
        val type: B_2 = B_2("Homefeed",
                emptyList(),
                listOf(Node.type),)
    }
}
