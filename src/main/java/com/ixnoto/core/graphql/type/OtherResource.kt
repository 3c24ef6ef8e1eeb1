package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for OtherResource; it implements Node, so Node-typed selections can resolve to
 * it.
 */
public class OtherResource {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "OtherResource",
            fields = emptyList(),
            interfaces = listOf(
                Node.type,
            ),
            possibleObjectTypes = emptyList(),
        )
    }
}
