/*
 * Declares the GraphQL object type named Mutation, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Mutation {
    companion object {
        val type = ObjectType("Mutation", emptyList(), emptyList())
    }
}
