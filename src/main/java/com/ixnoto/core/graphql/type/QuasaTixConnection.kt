/*
 * Describes the GraphQL object QuasaTixConnection, declared without any interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class QuasaTixConnection {
    companion object {
        val type = ObjectType.Builder(name = "QuasaTixConnection").build()
    }
}
