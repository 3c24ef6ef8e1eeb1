package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for Payment; it lists no fields, interfaces or possible object types.
 */
public class Payment {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "Payment",
            fields = emptyList(),
            interfaces = emptyList(),
            possibleObjectTypes = emptyList(),
        )
    }
}
