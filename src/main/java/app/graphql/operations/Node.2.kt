package app.graphql.operations

import app.graphql.response.GQLStoryCard

/**
 * __typename keeps the GraphQL type name; gQLStoryCard is null when the node is not a story card.
 */
data class Node(
	val __typename: String,
	val gQLStoryCard: GQLStoryCard?
)
