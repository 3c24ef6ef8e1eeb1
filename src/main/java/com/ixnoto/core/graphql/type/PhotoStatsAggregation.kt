/*
 * Describes the GraphQL object PhotoStatsAggregation, which implements both Node.type and
 * PhotoStats.type.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class PhotoStatsAggregation {
    companion object {
        val type = ObjectType.Builder(name = "PhotoStatsAggregation").interfaces(listOf(
                Node.type,
                PhotoStats.type
        )).build()
    }
}
