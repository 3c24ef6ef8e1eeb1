/*
 * Declares the GraphQL object MoodGalleryItem without key fields, listing Node.type as its
 * interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MoodGalleryItem {
    companion object {
        val type = ObjectType("MoodGalleryItem", emptyList(), listOf(Node.type))
    }
}
