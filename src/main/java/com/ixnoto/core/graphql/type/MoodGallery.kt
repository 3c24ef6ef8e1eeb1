/*
 * Declares the GraphQL object MoodGallery without key fields, listing Node.type as its interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MoodGallery {
    companion object {
        val type = ObjectType("MoodGallery", emptyList(), listOf(Node.type))
    }
}
