package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

@Suppress("NAME_SHADOWING")
class UserStatsAggregation {
    companion object {
        /**
         * No own entries in the first list, and Node.type is the only entry in the second.
         */
        val type: B_2 =
                B_2(
                        "UserStatsAggregation",
                        listOf(
                        ),
                        listOf(Node.type))
    }
}
