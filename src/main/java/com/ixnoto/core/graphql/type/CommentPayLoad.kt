package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class CommentPayLoad {
    companion object {
        /**
         * Type descriptor for CommentPayLoad. Its name string must match the schema name exactly.
         */
        val type: GraphqlObjectType = GraphqlObjectType("CommentPayLoad", emptyList(), emptyList(), emptyList())
    }
}
