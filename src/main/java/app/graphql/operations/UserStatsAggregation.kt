/*
 * Pairs a __typename with an optional OnUserStatsAggregation part; toString prints both under
 * their GraphQL-style names.
 */
package app.graphql.operations

data class UserStatsAggregation(
    val typename: String,
    val onUserStatsAggregation: OnUserStatsAggregation?,
) {
    override fun toString(): String = "UserStatsAggregation(__typename=$typename, onUserStatsAggregation=$onUserStatsAggregation)"
}
