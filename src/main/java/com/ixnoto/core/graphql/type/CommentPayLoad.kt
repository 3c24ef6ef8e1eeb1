/*
 * Holds one shared Apollo object-type descriptor named CommentPayLoad, built once in the companion
 * and read through type.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class CommentPayLoad {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType("CommentPayLoad", emptyList(), emptyList())
    }
}
