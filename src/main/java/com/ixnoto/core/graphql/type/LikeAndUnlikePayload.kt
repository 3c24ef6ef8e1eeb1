package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for LikeAndUnlikePayload; it lists no implemented interfaces.
 */
class LikeAndUnlikePayload {
    companion object {
        val type: B_2 = B_2(
            "LikeAndUnlikePayload",
            listOf(),
            listOf(),
        )
    }
}
