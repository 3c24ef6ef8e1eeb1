package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType as y_2

class LensInfo {
    companion object {
        /**
         * Built with y_2, unlike its neighbours; its lists stay empty.
         */
        val type = y_2(
            "LensInfo",
            listOf(),
            listOf())
    }
}
