/*
 * Holds an optional count of liking users.
 */
package app.graphql.response

data class LikedByUsers2(
    val totalCount: Int?
)
