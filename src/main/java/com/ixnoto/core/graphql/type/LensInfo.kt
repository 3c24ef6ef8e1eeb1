package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class LensInfo {
    companion object {
        /**
         * Built with InterfaceType, unlike its neighbours; its lists stay empty.
         */
        val type = InterfaceType(
            "LensInfo",
            listOf(),
            listOf())
    }
}
