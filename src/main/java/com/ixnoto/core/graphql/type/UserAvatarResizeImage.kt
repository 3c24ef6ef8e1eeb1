package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType
import schema.SchemaLists

class UserAvatarResizeImage {
    companion object {
        /**
         * Registers UserAvatarResizeImage as implementing Node; name must match the schema.
         */
        val type = GraphqlObjectType("UserAvatarResizeImage", emptyList(), SchemaLists.interfacesOf(Node.Companion, "implements"), emptyList())
    }
}
