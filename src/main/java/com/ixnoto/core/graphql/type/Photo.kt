package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for Photo; it implements both Node and Pulse, so it matches either interface.
 */
public class Photo {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "Photo",
            fields = emptyList(),
            interfaces = listOf(
                Node.type,
                Pulse.type,
            ),
            possibleObjectTypes = emptyList(),
        )
    }
}
