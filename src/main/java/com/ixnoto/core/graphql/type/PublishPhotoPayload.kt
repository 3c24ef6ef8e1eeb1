/*
 * Exposes one shared Apollo object-type descriptor named PublishPhotoPayload, built once in the
 * companion with both trailing lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PublishPhotoPayload {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "PublishPhotoPayload",
                emptyList(),
                emptyList(),
            )
    }
}
