/*
 * Describes the LikePhotoPayload GraphQL object type for Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LikePhotoPayload {
    companion object {
        val type: ObjectType = ObjectType(
            "LikePhotoPayload",
            listOf(),
            listOf(),
        )
    }
}
