package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for PersonalAndProfile; it implements Node, so Node-typed selections can
 * resolve to it.
 */
public class PersonalAndProfile {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "PersonalAndProfile",
            fields = emptyList(),
            interfaces = listOf(
                Node.type,
            ),
            possibleObjectTypes = emptyList(),
        )
    }
}
