/*
 * Describes the Membership GraphQL object type for Apollo, with no key fields and only the Node
 * interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Membership {
    companion object {
        val type: ObjectType = ObjectType(
            "Membership",
            listOf(),
            listOf(
                Node.type,
            ),
        )
    }
}
