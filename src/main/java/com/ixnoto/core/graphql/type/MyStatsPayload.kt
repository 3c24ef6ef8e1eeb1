package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class MyStatsPayload {
    companion object {
        /**
         * All three lists are empty; only the type name is given.
         */
        val type = B_2("MyStatsPayload", emptyList(), emptyList())
    }
}
