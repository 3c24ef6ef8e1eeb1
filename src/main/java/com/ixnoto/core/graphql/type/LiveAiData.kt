package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for LiveAiData; it lists no interfaces.
 */
class LiveAiData {
    companion object {
        val type: B_2 = B_2(
            "LiveAiData",
            listOf(),
            listOf(),
        )
    }
}
