/*
 * Holds a required aggregation id plus nullable from and follower count.
 */
package app.graphql.operations

data class UserStatsAggregation2(
  val id: String,
  val from: String?,
  val followerCount: Int?
)
