/*
 * Describes the Location GraphQL object type for Apollo, with no key fields and only the Node
 * interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Location {
    companion object {
        val type: ObjectType = ObjectType(
            "Location",
            listOf(),
            listOf(
                Node.type,
            ),
        )
    }
}
