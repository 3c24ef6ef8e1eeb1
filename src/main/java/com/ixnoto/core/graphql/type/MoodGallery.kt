package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class MoodGallery {
    companion object {
        /**
         * Declares Node.type as its only interface; the other lists are empty.
         */
        val type = B_2("MoodGallery", emptyList(), listOf(Node.type))
    }
}
