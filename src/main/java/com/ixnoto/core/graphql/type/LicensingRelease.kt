/*
 * Describes the LicensingRelease GraphQL object type for Apollo, with no key fields and the Node
 * interface as its only interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LicensingRelease {
    companion object {
        val type: ObjectType = ObjectType(
            "LicensingRelease",
            listOf(),
            listOf(
                Node.type,
            ),
        )
    }
}
