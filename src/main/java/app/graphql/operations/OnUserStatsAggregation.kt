/*
 * Holds only an optional FollowedByUsersData value, used as the onUserStatsAggregation part of
 * UserStatsAggregation.
 */
package app.graphql.operations

data class OnUserStatsAggregation(
    val followedByUsers: FollowedByUsersData?,
)
