/*
 * Holds a nullable list of user stats aggregations, each entry also nullable.
 */
package app.graphql.operations

data class MyStats2(
  val userStatsAggregations: List<UserStatsAggregation2?>?
)
