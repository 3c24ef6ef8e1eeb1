/*
 * Pairs a __typename with its user card fragment.
 */
package app.graphql.response

data class UserCardNode(
    val `__typename`: String,
    val gQLUserCard: GQLUserCard
)
