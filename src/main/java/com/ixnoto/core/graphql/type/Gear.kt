/*
 * Describes the Gear union to Apollo, whose possible member types are Lens and Camera.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.UnionType

class Gear {
    companion object {
        val type: UnionType = UnionType("Gear",
                Lens.type,
                Camera.type,
                )
    }
}
