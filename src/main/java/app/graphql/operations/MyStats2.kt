package app.graphql.operations

/**
 * Both the list and each element may be null.
 */
data class MyStats(
  val userStatsAggregations: List<UserStatsAggregation?>?
)
