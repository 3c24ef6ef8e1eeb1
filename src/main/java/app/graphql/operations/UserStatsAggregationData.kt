package app.graphql.operations

import app.graphql.Data

/**
 * Response root. userStatsAggregation may be null.
 */
data class UserStatsAggregationData(
    val userStatsAggregation: UserStatsAggregation?,
) : Data {
    override fun toString(): String = "Data(userStatsAggregation=$userStatsAggregation)"
}
