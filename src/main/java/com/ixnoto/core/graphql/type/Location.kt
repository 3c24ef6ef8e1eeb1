package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Location is listed as implementing Node.
 */
class Location {
    companion object {
        val type: B_2 = B_2(
            "Location",
            listOf(),
            listOf(
                Node.type,
            ),
        )
    }
}
