/*
 * Query response data wrapping one nullable photo statistics aggregation object.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class PhotoStatsData(
    val photoStatsAggregation: PhotoStatsAggregation?
) : Query.Data {
    override fun toString(): String = "Data(photoStatsAggregation=$photoStatsAggregation)"
}
