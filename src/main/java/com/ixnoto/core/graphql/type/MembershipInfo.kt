package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Type descriptor for MembershipInfo; no interfaces.
 */
class MembershipInfo {
    companion object {
        val type: B_2 = B_2(
            "MembershipInfo",
            listOf(),
            listOf(),
        )
    }
}
