/*
 * Gives the unfollow payload its schema object type, naming it with both lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UnfollowUserPayload {
    companion object {
        val type = GraphqlObjectType("UnfollowUserPayload", listOf(), listOf())
    }
}
