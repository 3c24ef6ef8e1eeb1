/*
 * Exposes a shared Apollo ObjectType descriptor named AestheticAiData, built with empty list
 * arguments.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class AestheticAiData {
    companion object {
        val type = ObjectType(
            "AestheticAiData",
            emptyList(),
            emptyList(),
        )
    }
}
