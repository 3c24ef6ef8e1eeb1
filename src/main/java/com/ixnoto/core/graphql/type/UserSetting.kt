package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class UserSetting {
    companion object {
        /**
         * Declares Node as its only interface, while its own field list stays empty.
         */
        val type = GraphqlObjectType(
            name = "UserSetting",
            fields = listOf(
            ),
            interfaces = listOf(Node.type),
            possibleTypes = listOf(
            ),
        )
    }
}
