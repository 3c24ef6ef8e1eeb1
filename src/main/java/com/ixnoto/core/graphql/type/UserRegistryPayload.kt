/*
 * Declares the GraphQL object type descriptor for the registry payload, with no key fields and no
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserRegistryPayload {
    companion object {
        val type = GraphqlObjectType(
            name = "UserRegistryPayload",
            keyFields = listOf(
            ),
            implements = listOf(
            ),
        )
    }
}
