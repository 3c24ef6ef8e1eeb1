package com.ixnoto.core.graphql.type

import app.graphql.B_2

/**
 * Type descriptor for LikePhotoPayload; it lists no implemented interfaces.
 */
class LikePhotoPayload {
    companion object {
        val type: B_2 = B_2(
            "LikePhotoPayload",
            listOf(),
            listOf(),
            listOf(),
        )
    }
}
