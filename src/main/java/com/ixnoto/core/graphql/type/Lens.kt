/*
 * Holds the Apollo ObjectType descriptor named Lens, listing LensInfo and Node as its implemented
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Lens {
    companion object {
        val type = ObjectType(
            "Lens",
            listOf(),
            listOf(LensInfo.type, Node.type))
    }
}
