/*
 * Declares the schema object type User, which implements Node and has no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class User {
    companion object {
        val type = GraphqlObjectType("User", emptyList(), listOf(Node.type))
    }
}
