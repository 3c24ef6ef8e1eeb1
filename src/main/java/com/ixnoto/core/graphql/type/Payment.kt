/*
 * Describes the Payment GraphQL object type for Apollo, declaring neither key fields nor any
 * implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class Payment {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "Payment",
            keyFields = emptyList(),
            implements = emptyList(),
        )
    }
}
