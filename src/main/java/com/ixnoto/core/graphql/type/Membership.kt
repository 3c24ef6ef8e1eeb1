package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Membership is listed as implementing Node.
 */
class Membership {
    companion object {
        val type: B_2 = B_2(
            "Membership",
            listOf(),
            listOf(
                Node.type,
            ),
        )
    }
}
