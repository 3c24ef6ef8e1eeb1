package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for PageInfo; it lists no fields, interfaces or possible object types.
 */
public class PageInfo {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PageInfo",
            fields = emptyList(),
            interfaces = emptyList(),
            possibleObjectTypes = emptyList(),
        )
    }
}
