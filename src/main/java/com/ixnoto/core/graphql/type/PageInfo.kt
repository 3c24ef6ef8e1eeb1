/*
 * Describes the PageInfo GraphQL object type for Apollo, with an empty key field list and no
 * implemented interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class PageInfo {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PageInfo",
            keyFields = emptyList(),
            implements = emptyList(),
        )
    }
}
