/*
 * Describes the MembershipInfo GraphQL object type for Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class MembershipInfo {
    companion object {
        val type: ObjectType = ObjectType(
            "MembershipInfo",
            listOf(),
            listOf(),
        )
    }
}
