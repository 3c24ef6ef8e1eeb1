package com.ixnoto.core.graphql.type

import app.graphql.B_2

class LicensingPhoto {
    companion object {
        /**
         * Reads Node.type, which is the only entry in its second list.
         */
        val type = B_2(
            "LicensingPhoto",
            listOf(),
            listOf(Node.type),
            listOf()
        )
    }
}
