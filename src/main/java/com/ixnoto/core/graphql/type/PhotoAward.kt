package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for PhotoAward; it lists no fields, interfaces or possible object types.
 */
public class PhotoAward {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PhotoAward",
            fields = emptyList(),
            interfaces = emptyList(),
            possibleObjectTypes = emptyList(),
        )
    }
}
