/*
 * Describes the PhotoAwardConnection GraphQL object type for Apollo, declaring no key fields and
 * implementing no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class PhotoAwardConnection {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PhotoAwardConnection",
            keyFields = emptyList(),
            implements = emptyList(),
        )
    }
}
