package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for the "PublishPhotoPayload" object type; the three lists are empty, so it
 * declares no fields or interfaces.
 */
class PublishPhotoPayload {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "PublishPhotoPayload",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
