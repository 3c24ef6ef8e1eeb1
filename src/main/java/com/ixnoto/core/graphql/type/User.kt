package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType
import schema.SchemaLists

class User {
    companion object {
        /**
         * Registers User as implementing Node, so Node-typed selections can resolve to it.
         */
        val type = GraphqlObjectType("User", emptyList(), SchemaLists.interfacesOf(Node.Companion, "implements"), emptyList())
    }
}
