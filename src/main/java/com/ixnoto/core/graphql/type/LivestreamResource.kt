package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for LivestreamResource, which is listed as implementing Node.
 */
class LivestreamResource {
    companion object {
        val type: B_2 = B_2(
            "LivestreamResource",
            listOf(),
            listOf(
                Node.type,
            ),
        )
    }
}
