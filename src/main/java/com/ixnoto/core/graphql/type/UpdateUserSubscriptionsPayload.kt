/*
 * Declares the schema object type UpdateUserSubscriptionsPayload, with no key fields and no
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class UpdateUserSubscriptionsPayload {
    companion object {
        val type = GraphqlObjectType("UpdateUserSubscriptionsPayload", emptyList(), emptyList())
    }
}
