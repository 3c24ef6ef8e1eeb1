/*
 * Describes the GraphQL object QuasaTixEdge, declared without any interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class QuasaTixEdge {
    companion object {
        val type = ObjectType.Builder(name = "QuasaTixEdge").build()
    }
}
