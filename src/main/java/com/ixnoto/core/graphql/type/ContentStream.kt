package com.ixnoto.core.graphql.type

import app.graphql.ObjectTypeDefinition

class ContentStream {
    companion object{
        /**
         * Declared as ObjectTypeDefinition, not GraphqlObjectType like the other types in this
         * package.
         */
        val type: ObjectTypeDefinition = ObjectTypeDefinition("ContentStream", emptyList(), emptyList(), emptyList())
    }
}
