package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for PhotoAggregateResponse; it lists no fields, interfaces or possible object
 * types.
 */
public class PhotoAggregateResponse {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PhotoAggregateResponse",
            fields = emptyList(),
            interfaces = emptyList(),
            possibleObjectTypes = emptyList(),
        )
    }
}
