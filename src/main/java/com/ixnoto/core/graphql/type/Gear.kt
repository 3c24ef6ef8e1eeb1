package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.UnionType as I_2

class Gear {
    companion object {
        /**
         * Refers to Lens.type and Camera.type, which are read when this companion initializes.
         */
        val type: I_2 = I_2("Gear",
                Lens.type,
                Camera.type,
                )
    }
}
