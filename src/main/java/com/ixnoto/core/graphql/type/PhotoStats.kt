/*
 * Describes the GraphQL interface PhotoStats, which PhotoStatsAggregation lists as a supertype.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class PhotoStats {
    companion object {
        val type = InterfaceType.Builder(name = "PhotoStats").build()
    }
}
