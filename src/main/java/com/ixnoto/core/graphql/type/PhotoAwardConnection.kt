package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for PhotoAwardConnection; it lists no fields, interfaces or possible object
 * types.
 */
public class PhotoAwardConnection {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PhotoAwardConnection",
            fields = emptyList(),
            interfaces = emptyList(),
            possibleObjectTypes = emptyList(),
        )
    }
}
