/*
 * Exposes the Apollo object descriptor for PhotoInStory, with no key fields and Node.type as its
 * interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoInStory {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoInStory",
            emptyList(),
            listOf(Node.type))
    }
}
