package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

@Suppress("NAME_SHADOWING")
class VerifyPlayStore {
    companion object {
        /**
         * All three lists are empty, unlike its neighbours, which list Node.type.
         */
        val type: B_2 =
                B_2(
                        "VerifyPlayStore",
                        listOf(
                        ),
                        emptyList())
    }
}
