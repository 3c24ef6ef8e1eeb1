/*
 * Describes the PhotoAggregateResponse GraphQL object type for Apollo, declaring no key fields and
 * implementing no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class PhotoAggregateResponse {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PhotoAggregateResponse",
            keyFields = emptyList(),
            implements = emptyList(),
        )
    }
}
