/*
 * Wraps the nullable user stats aggregation as Apollo query data, and toString prints it under the
 * Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class UserStatsAggregationData(
    val userStatsAggregation: UserStatsAggregation?,
) : Data {
    override fun toString(): String = "Data(userStatsAggregation=$userStatsAggregation)"
}
