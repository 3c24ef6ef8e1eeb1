/*
 * Exposes an Apollo object descriptor named PhotoConnectionForPhotosOnGallery, with empty
 * key-field and interface lists.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoConnectionForPhotosOnGallery {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoConnectionForPhotosOnGallery",
            emptyList(),
            emptyList())
    }
}
