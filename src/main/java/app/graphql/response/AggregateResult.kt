package app.graphql.response

/**
 * Holds highest, as read by HighestAdapter.
 */
data class AggregateResult(
    val highest: Double?,
)
