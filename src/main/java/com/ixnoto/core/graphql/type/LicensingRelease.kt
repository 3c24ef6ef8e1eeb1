package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for LicensingRelease, which is listed as implementing Node.
 */
class LicensingRelease {
    companion object {
        val type: B_2 = B_2(
            "LicensingRelease",
            listOf(),
            listOf(
                Node.type,
            ),
        )
    }
}
