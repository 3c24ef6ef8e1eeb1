/*
 * Declares the schema object type UserAvatarResizeImage, which implements Node and has no key
 * fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UserAvatarResizeImage {
    companion object {
        val type = GraphqlObjectType("UserAvatarResizeImage", emptyList(), listOf(Node.type))
    }
}
