/*
 * Exposes an Apollo object descriptor named PhotoEdgeForPhotosOnGallery, with empty key-field and
 * interface lists.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoEdgeForPhotosOnGallery {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoEdgeForPhotosOnGallery",
            emptyList(),
            emptyList())
    }
}
