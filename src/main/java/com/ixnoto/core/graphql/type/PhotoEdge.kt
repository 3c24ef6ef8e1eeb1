/*
 * Exposes the Apollo object descriptor for PhotoEdge, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoEdge {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoEdge",
            emptyList(),
            emptyList())
    }
}
