package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema name alone; the three empty lists give this type no related entries.
 */
class PhotoEdgeForPhotosOnGallery {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoEdgeForPhotosOnGallery",
            emptyList(),
            emptyList(),
            emptyList()
        )
    }
}
