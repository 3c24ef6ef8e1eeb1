package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType
import schema.SchemaLists

class UserAvatar {
    companion object {
        /**
         * Registers UserAvatar as implementing Node, like User.
         */
        val type = GraphqlObjectType("UserAvatar", emptyList(), SchemaLists.interfacesOf(Node.Companion, "implements"), emptyList())
    }
}
