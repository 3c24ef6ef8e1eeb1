/*
 * Holds a nullable total count of users who liked an item.
 */
package app.graphql.operations

data class LikedByUsers(
    val totalCount: Int?
)
