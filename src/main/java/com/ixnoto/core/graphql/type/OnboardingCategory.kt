package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for OnboardingCategory; it implements Node, so Node-typed selections can
 * resolve to it.
 */
public class OnboardingCategory {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "OnboardingCategory",
            fields = emptyList(),
            interfaces = listOf(
                Node.type,
            ),
            possibleObjectTypes = emptyList(),
        )
    }
}
