package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for LikedResourceItemEdge; it lists no interfaces.
 */
class LikedResourceItemEdge {
    companion object {
        val type: B_2 = B_2(
            "LikedResourceItemEdge",
            listOf(),
            listOf(),
        )
    }
}
