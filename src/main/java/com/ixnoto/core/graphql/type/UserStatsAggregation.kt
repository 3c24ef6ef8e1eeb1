/*
 * Registers UserStatsAggregation as an Apollo ObjectType that implements Node, with an empty list
 * in its other slot.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("NAME_SHADOWING")
class UserStatsAggregation {
    companion object {
        val type: ObjectType =
                ObjectType(
                        "UserStatsAggregation",
                        listOf(
                        ),
                        listOf(Node.type))
    }
}
