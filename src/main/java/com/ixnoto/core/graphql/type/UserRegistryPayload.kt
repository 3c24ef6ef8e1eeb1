package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class UserRegistryPayload {
    companion object {
        /**
         * Field, interface and possible-type lists are all empty; only the type name is described
         * here.
         */
        val type = GraphqlObjectType(
            name = "UserRegistryPayload",
            fields = listOf(
            ),
            interfaces = listOf(
            ),
            possibleTypes = listOf(
            ),
        )
    }
}
