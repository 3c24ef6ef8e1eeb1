package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for LikePhotoPayload; it lists no implemented interfaces.
 */
class LikePhotoPayload {
    companion object {
        val type: B_2 = B_2(
            "LikePhotoPayload",
            listOf(),
            listOf(),
        )
    }
}
