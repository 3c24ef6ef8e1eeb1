/*
 * Describes the GraphQL object PhotoPulse, which lists Node.type as its interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class PhotoPulse {
    companion object {
        val type = ObjectType.Builder(name = "PhotoPulse").interfaces(listOf(Node.type)).build()
    }
}
