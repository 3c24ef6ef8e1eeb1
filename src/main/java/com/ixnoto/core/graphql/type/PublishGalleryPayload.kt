/*
 * Exposes a schema type descriptor for the gallery-publish result, naming it and listing nothing
 * else.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class PublishGalleryPayload {
    companion object Companion {
        /**
         * Both lists are empty, so the descriptor has only its type name.
         */
        val type: ObjectType = ObjectType(
            "PublishGalleryPayload",
            listOf(),
            listOf())
    }
}
