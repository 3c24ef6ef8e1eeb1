/*
 * Describes the OnboardingCategory GraphQL object type for Apollo, with no key fields and Node as
 * its only implemented interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

public class OnboardingCategory {
    public companion object {
        public val type: GraphqlObjectType = GraphqlObjectType(
            name = "OnboardingCategory",
            keyFields = emptyList(),
            implements = listOf(
                Node.type,
            ),
        )
    }
}
