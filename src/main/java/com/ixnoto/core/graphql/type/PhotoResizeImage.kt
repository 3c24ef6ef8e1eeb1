/*
 * Describes the GraphQL object PhotoResizeImage, which lists Node.type as its interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class PhotoResizeImage {
    companion object {
        val type = ObjectType.Builder(name = "PhotoResizeImage").interfaces(listOf(Node.type)).build()
    }
}
