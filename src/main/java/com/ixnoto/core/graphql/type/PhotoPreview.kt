/*
 * Exposes the Apollo object descriptor for PhotoPreview, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoPreview {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoPreview",
            emptyList(),
            emptyList())
    }
}
