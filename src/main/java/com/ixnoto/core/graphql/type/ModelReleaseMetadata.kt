/*
 * Declares the GraphQL object type ModelReleaseMetadata for Apollo, with no key fields,
 * implementing Node.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ModelReleaseMetadata {
    companion object {
        val type = ObjectType("ModelReleaseMetadata", emptyList(), listOf(
            Node.type
        ))
    }
}
