/*
 * Holds one shared Apollo object-type descriptor named CreateGalleryPayload, exposed as the
 * companion's type property.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class CreateGalleryPayload {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType("CreateGalleryPayload", emptyList(), emptyList())
    }
}
