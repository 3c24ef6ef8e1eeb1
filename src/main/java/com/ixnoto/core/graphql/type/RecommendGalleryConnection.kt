package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for "RecommendGalleryConnection"; all three lists are empty.
 */
class RecommendGalleryConnection {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "RecommendGalleryConnection",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
