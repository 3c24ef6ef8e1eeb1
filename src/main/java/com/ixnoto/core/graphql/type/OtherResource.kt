/*
 * Describes the OtherResource GraphQL object type for Apollo, declaring no key fields and listing
 * Node as its only interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class OtherResource {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "OtherResource",
            keyFields = emptyList(),
            implements = listOf(
                Node.type,
            ),
        )
    }
}
