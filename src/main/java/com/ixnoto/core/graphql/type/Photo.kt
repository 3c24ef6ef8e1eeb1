/*
 * Describes the Photo GraphQL object type for Apollo, with no key fields, implementing both the
 * Node and Pulse interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class Photo {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "Photo",
            keyFields = emptyList(),
            implements = listOf(
                Node.type,
                Pulse.type,
            ),
        )
    }
}
