/*
 * Declares the GraphQL object type descriptor for UserSetting, which has no key fields and
 * implements Node.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserSetting {
    companion object {
        val type = GraphqlObjectType(
            name = "UserSetting",
            keyFields = listOf(
            ),
            implements = listOf(Node.type),
        )
    }
}
