package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class ModelReleaseMetadata {
    companion object {
        /**
         * The interface list names Node.type; the other lists are passed empty.
         */
        val type = B_2("ModelReleaseMetadata", emptyList(), listOf(
            Node.type
        ))
    }
}
