/*
 * Describes the GraphQL object ProfileTabs, declared without any interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProfileTabs {
    companion object {
        val type = ObjectType.Builder(name = "ProfileTabs").build()
    }
}
