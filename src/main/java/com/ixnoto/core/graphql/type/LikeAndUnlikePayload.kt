/*
 * Describes the LikeAndUnlikePayload GraphQL object type for Apollo, with no key fields and no
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LikeAndUnlikePayload {
    companion object {
        val type: ObjectType = ObjectType(
            "LikeAndUnlikePayload",
            listOf(),
            listOf(),
        )
    }
}
