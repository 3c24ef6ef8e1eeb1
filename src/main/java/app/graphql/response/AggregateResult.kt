package app.graphql.response

/**
 * The story pulse (its highest value), under the name that HighestAdapter reads it by.
 */
typealias AggregateResult = StoryPulse
