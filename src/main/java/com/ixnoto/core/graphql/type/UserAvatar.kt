/*
 * Declares the schema object type UserAvatar, which implements Node and has no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserAvatar {
    companion object {
        val type = GraphqlObjectType("UserAvatar", emptyList(), listOf(Node.type))
    }
}
