/*
 * Holds only a nullable count of users who liked the item.
 */
package app.graphql.response

data class LikedByUsers3(
    val totalCount: Int?,
) {
    override fun toString(): String = "LikedByUsers(totalCount=$totalCount)"
}
