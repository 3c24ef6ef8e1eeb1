/*
 * Describes the PhotoAward GraphQL object type for Apollo, with no key fields and no implemented
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class PhotoAward {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PhotoAward",
            keyFields = emptyList(),
            implements = emptyList(),
        )
    }
}
