package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class MoodGalleryItem {
    companion object {
        /**
         * Node.type is the only interface given; the other lists are empty.
         */
        val type = B_2("MoodGalleryItem", emptyList(), listOf(Node.type))
    }
}
