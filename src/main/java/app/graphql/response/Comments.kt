/*
 * Carries one optional count of comments and replies combined.
 */
package app.graphql.response

data class Comments(
    val commentsAndRepliesTotalCount: Int?
)
