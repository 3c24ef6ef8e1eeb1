/*
 * Holds one shared Apollo descriptor named ContentStream, built as an interface type through the
 * ObjectTypeDefinition import alias.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType as ObjectTypeDefinition

class ContentStream {
    companion object{
        val type: ObjectTypeDefinition = ObjectTypeDefinition("ContentStream", emptyList(), emptyList())
    }
}
